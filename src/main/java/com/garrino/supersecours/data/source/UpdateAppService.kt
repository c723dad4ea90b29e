/*
 * Reads the update-app JSON file and returns it as a Single of UpdateAppWrapperEntity. A new
 * OkHttpClient with a Chucker interceptor and a Retrofit instance are built on each getUpdateApp
 * call before the IServiceUpdateApp proxy is created.
 */
package com.garrino.supersecours.data.source

import android.content.Context
import android.util.Log

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.garrino.supersecours.data.entity.UpdateAppWrapperEntity
import com.garrino.supersecours.data.service.IServiceUpdateApp

import io.reactivex.rxjava3.core.Single

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class UpdateAppService(val context: Context) {
    private fun getService(): IServiceUpdateApp {
        return client()
                .create(IServiceUpdateApp::class.java)
    }

    private fun client(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(ChuckerInterceptor.Builder(context).build())

        return Retrofit.Builder()
                .baseUrl("https://files.app.example/ApplicationsMobiles/MiseAJourForcee/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(clientBuilder.build())
                .build()
    }

    private fun logOk2Curl(msg: String) {
        Log.v("Ok2Curl", msg)
    }

    /**
     * Unlike the other services here, no scheduler is applied, so the request runs on whatever
     * thread subscribes; callers must add subscribeOn themselves to keep it off the main thread.
     */
    fun getUpdateApp(): Single<UpdateAppWrapperEntity> = getService()
            .getUpdateApp()
}
