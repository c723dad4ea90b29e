/*
 * Declares a Retrofit school search fixed to schoolType LYCEE, with the caller's text as the query
 * parameter.
 */
package com.garrino.supersecours.data.service

import com.garrino.supersecours.data.entity.SchoolEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface IServiceSchool {
    /**
     * Retrofit appends the query, so "Paris" requests search?schoolType=LYCEE&query=Paris.
     */
    @GET("search?schoolType=LYCEE")
    @Headers("Content-Type: application/json")
    fun getSchoolList(@Query("query") text: String): Single<List<SchoolEntity>>
}
