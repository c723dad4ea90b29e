/*
 * Sets up a Retrofit client with Gson and RxJava3 adapters over OkHttp. It exposes the two report
 * calls as Rx types and converts between the public models and the internal wire models.
 */
package com.garrino.reportmanager.internal

import com.garrino.reportmanager.Report
import com.garrino.reportmanager.ReportReason
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class ReportService(
    baseUrl: String,
    debug: Boolean
) {
    private val client: Retrofit

    init {
        val okHttpClientBuilder = OkHttpClient.Builder()
        // In debug mode full request and response bodies, including user comments, are logged.
        if (debug) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        // Retrofit rejects a base URL that lacks a trailing slash, and both ApiUrl values end with
        // one.
        client = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(okHttpClientBuilder.build())
            .build()
    }

    /**
     * Each access asks Retrofit for a new IServiceReport proxy, so each public call builds one.
     */
    private val service: IServiceReport
        get() = client.create(IServiceReport::class.java)

    fun getReasonList(language: String): Single<List<ReportReason>> {
        // Example: two ReasonData items emit two ReportReason values in the same order, and an
        // empty list emits an empty list.
        return service.getReasonList(language).map { reasonList ->
            reasonList.map { it.toReportReason() }
        }
    }

    fun reportContent(report: Report): Completable {
        return service.reportContent(ReportData(report))
    }
}
