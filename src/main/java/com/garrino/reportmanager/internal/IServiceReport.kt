/*
 * Retrofit endpoint definitions that ReportService wraps, mapping replies to public reasons and
 * sending Report as the ReportData body.
 */
package com.garrino.reportmanager.internal

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface IServiceReport {
    @GET("/reasons/public-list")
    fun getReasonList(
        @Query("locale") language: String
    ): Single<List<ReasonData>>

    /**
     * Gson writes the body using ReportData's SerializedName keys.
     */
    @POST("/reports")
    fun reportContent(@Body reportData: ReportData): Completable
}
