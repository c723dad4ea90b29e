/*
 * Declares the Retrofit call that fetches the constraints resource, relative to the caller's base
 * URL, as one SituationEntity.
 */
package com.garrino.supersecours.data.service

import com.garrino.supersecours.data.entity.SituationEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Headers

interface IServiceDomain {
    @GET("constraints")
    @Headers(
        "Content-Type: application/json",
        "X-GarriNo-Platform:Android",
        "X-GarriNo-Situation-Version:v3"
    )
    fun getConstraints(): Single<SituationEntity>
}
