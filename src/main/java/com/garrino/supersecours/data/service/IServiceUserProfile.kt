/*
 * Declares Retrofit calls to read, partially update and delete the "me" resource, each sending
 * JSON content type, platform and situation-version headers. No Authorization header is declared
 * here, so the client must supply it.
 */
package com.garrino.supersecours.data.service

import com.garrino.supersecours.data.entity.UserProfileEntity

import io.reactivex.rxjava3.core.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH

interface IServiceUserProfile {
    @GET("me")
    @Headers(
        "Content-Type: application/json",
        "X-GarriNo-Platform:Android",
        "X-GarriNo-Situation-Version:v3"
    )
    fun getUser(): Single<UserProfileEntity>

    @Headers(
        "Content-Type: application/json",
        "X-GarriNo-Platform:Android",
        "X-GarriNo-Situation-Version:v3"
    )
    @PATCH("me")
    fun setUser(@Body userEntity: UserProfileEntity): Single<UserProfileEntity>

    @DELETE("me")
    @Headers(
        "Content-Type: application/json",
        "X-GarriNo-Platform:Android",
        "X-GarriNo-Situation-Version:v3"
    )
    /**
     * The DELETE reply is returned as a raw ResponseBody, so no entity is parsed from it.
     */
    fun removeUser(): Single<ResponseBody>
}
