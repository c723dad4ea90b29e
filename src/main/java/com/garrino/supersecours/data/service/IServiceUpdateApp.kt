/*
 * Declares one Retrofit GET for a static JSON file, parsed into an UpdateAppWrapperEntity emitted
 * once by a Single.
 */
package com.garrino.supersecours.data.service

import com.garrino.supersecours.data.entity.UpdateAppWrapperEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface IServiceUpdateApp {
    @GET("mise_a_jour_forcee.json")
    fun getUpdateApp() : Single<UpdateAppWrapperEntity>
}
