/*
 * Declares one Retrofit GET for a static JSON file, relative to the caller's base URL, parsed into
 * a RemoteMessageWrapperEntity.
 */
package com.garrino.supersecours.data.service

import com.garrino.supersecours.data.entity.RemoteMessageWrapperEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface IServiceRemoteMessage {
    @GET("urgent_push_notification.json")
    fun getRemoteMessage() : Single<RemoteMessageWrapperEntity>
}
