/*
 * Fetches the situation constraints over HTTPS and returns them as a Single of SituationEntity.
 * Each getSituation call builds a fresh OkHttpClient with a Chucker interceptor, wraps it in
 * Retrofit with Gson and RxJava3 adapters, and creates the IServiceDomain proxy from it.
 */
package com.garrino.supersecours.data.source

import android.content.Context
import android.util.Log

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.garrino.supersecours.data.entity.SituationEntity
import com.garrino.supersecours.data.service.IServiceDomain

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ConstrainedService(val context: Context) {

    private fun getService(): IServiceDomain {
        return client()
            .create(IServiceDomain::class.java)
    }

    private fun client(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(ChuckerInterceptor.Builder(context).build())

        return Retrofit.Builder()
            .baseUrl("https://api.app.example/situation/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
    }

    private fun logOk2Curl(msg: String) {
        Log.v("Ok2Curl", msg)
    }

    /**
     * Both subscribing and delivery use the io scheduler, so subscribers receive the result off
     * the main thread and must switch threads before touching views.
     */
    fun getSituation() : Single<SituationEntity> {
        return getService().getConstraints()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }
}
