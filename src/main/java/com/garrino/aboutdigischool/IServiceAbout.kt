/*
 * Declares one GET request for apropos.json, relative to the base URL, returned as a Single.
 */
package com.garrino.aboutdigischool

import com.garrino.aboutdigischool.model.AboutInfoData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface IServiceAbout {
    @GET("apropos.json")
    fun getAboutInfo(): Single<AboutInfoData>
}
