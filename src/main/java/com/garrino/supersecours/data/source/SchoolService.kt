/*
 * Searches schools by free text and returns the matches as a Single list. Each call builds a new
 * OkHttpClient with a Chucker interceptor and a Retrofit instance on the schools base URL, then
 * creates the IServiceSchool proxy; no client is kept between calls.
 */
package com.garrino.supersecours.data.source

import android.content.Context
import android.util.Log

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.garrino.supersecours.data.entity.SchoolEntity
import com.garrino.supersecours.data.service.IServiceSchool

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SchoolService(val context: Context) {

    private fun getService(): IServiceSchool {
        return client()
            .create(IServiceSchool::class.java)
    }

    private fun client(): Retrofit {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(ChuckerInterceptor.Builder(context).build())

        return Retrofit.Builder()
            .baseUrl("https://api.app.example/schools/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
    }

    private fun logOk2Curl(msg: String) {
        Log.v("Ok2Curl", msg)
    }

    /**
     * The request runs on the io scheduler and the list is delivered there too, so UI code has to
     * move to the main thread itself.
     */
    fun getSchoolList(text: String): Single<List<SchoolEntity>> = getService()
        .getSchoolList(text)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

}
