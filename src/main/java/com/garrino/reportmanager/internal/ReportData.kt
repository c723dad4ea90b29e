/*
 * Flattens a public Report into the JSON body posted to the reports endpoint. It copies the fields
 * once at construction under the server's key names, renames some of them and adds a fixed
 * platform value.
 */
package com.garrino.reportmanager.internal

import com.garrino.reportmanager.Report
import com.garrino.reportmanager.ReportContentType
import com.google.gson.annotations.SerializedName

internal class ReportData(
    report: Report
) {
    @SerializedName("client")
    val appKeycloakId: String = report.appKeycloakId

    @SerializedName("reporterSsoId")
    val userSsoId: String? = report.userSsoId

    @SerializedName("contentId")
    val contentId: String = report.contentId

    @SerializedName("contentTitle")
    val contentTitle: String = report.contentTitle

    /**
     * Stored as a string so the wire value is the mapped name, e.g. QUIZ becomes quiz.
     */
    @SerializedName("contentType")
    val contentType: String = mapReportContentType(report.contentType)

    @SerializedName("questionNumber")
    val questionNumber: Int? = report.questionNumber

    @SerializedName("reasonSlug")
    val reasonSlug: String = report.reasonId

    @SerializedName("comment")
    val userComment: String? = report.userComment

    /**
     * Not taken from Report; every body carries this constant.
     */
    @SerializedName("platform")
    val platform: String = "android"

    /**
     * The exhaustive when means a new ReportContentType fails to compile until it gets a mapping
     * here.
     */
    private fun mapReportContentType(contentType: ReportContentType): String {
        return when (contentType) {
            ReportContentType.QUIZ -> "quiz"
            ReportContentType.LESSON -> "lesson"
        }
    }
}
