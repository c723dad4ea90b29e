/*
 * Reads, updates and deletes the user profile for a caller-given token. Each public call stores
 * the token in currentToken, then builds a fresh OkHttpClient and Retrofit on the users base URL
 * and creates the IServiceUserProfile proxy; results come back on the io scheduler.
 */
package com.garrino.supersecours.data.source

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.garrino.supersecours.data.entity.UserProfileEntity
import com.garrino.supersecours.data.service.IServiceUserProfile

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class UserProfileService(val context: Context) {

    /**
     * Written by getService and read by client right after; it carries the token between the two
     * calls.
     */
    private var currentToken : String? = null
    private fun getService(token : String): IServiceUserProfile {
        currentToken = token
        return client()
                .create(IServiceUserProfile::class.java)
    }

    private fun client(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(ChuckerInterceptor.Builder(context).build())
        // An empty token adds no interceptor, so the request goes out without Authorization.
        if (!TextUtils.isEmpty(currentToken)) {
            // Added after Chucker, so Chucker wraps it and logs the request before the header is
            // added; a 401 then surfaces as TokenException.
            clientBuilder.addInterceptor(AuthHeaderProvider(currentToken))
        }

        return Retrofit.Builder()
            .baseUrl("https://api.app.example/users/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
    }

    private fun logOk2Curl(msg: String) {
        Log.v("Ok2Curl", msg)
    }

    fun getUser(token : String): Single<UserProfileEntity> {
        return getService(token).getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun setUser(token: String, userEntity: UserProfileEntity): Single<UserProfileEntity> {
        return getService(token).setUser(userEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun removeUser(token: String): Single<ResponseBody> {
        return getService(token).removeUser()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
