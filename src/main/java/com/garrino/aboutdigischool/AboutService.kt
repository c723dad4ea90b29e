/*
 * Fetches the about-screen JSON through a Retrofit client that is built once, on first use. In
 * debug mode the OkHttp client also logs each request as a curl command and logs full bodies. Gson
 * parses the response, and RxJava 3 exposes the call as a Single.
 */
package com.garrino.aboutdigischool

import android.util.Log
import com.garrino.aboutdigischool.model.AboutInfoData
import com.moczul.ok2curl.CurlInterceptor
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit requires a base URL ending in a slash, and the relative path from IServiceAbout is
 * resolved against it.
 */
private const val URL_ABOUT =
    "https://garrino-mobile.s3.eu-west-1.amazonaws.com/ApplicationsMobilesGarrino/Apropos/"

class AboutService constructor(private val isDebug: Boolean) {

    private val service: IServiceAbout by lazy { createClient().create(IServiceAbout::class.java) }

    private fun createClient(): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
        if (isDebug) {
            okHttpClient.addInterceptor(CurlInterceptor { message -> Log.v("Ok2Curl", message) })
            okHttpClient.addInterceptor(
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        return Retrofit.Builder()
            .baseUrl(URL_ABOUT)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClient.build())
            .build()
    }

    /**
     * Returns a cold Single, so no request is sent until it is subscribed.
     */
    fun getAboutInfo(): Single<AboutInfoData> = service.getAboutInfo()
}
