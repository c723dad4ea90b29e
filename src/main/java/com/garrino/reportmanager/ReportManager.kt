/*
 * Public entry point that builds one ReportService for the chosen environment and forwards reason
 * lookups and report submissions to it. Quiz reports without a positive question number are
 * rejected before any request is made.
 */
package com.garrino.reportmanager

import com.garrino.reportmanager.internal.ReportService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ReportManager(
    apiUrl: ApiUrl,
    debug: Boolean,
) {
    private val reportService: ReportService = ReportService(
        baseUrl = apiUrl.url,
        debug = debug,
    )

    fun getReasonList(language: String): Single<List<ReportReason>> {
        return reportService.getReasonList(language)
    }

    fun reportContent(report: Report): Completable {
        // Example: a QUIZ report with questionNumber 0 or null gets an error Completable, while
        // LESSON reports skip this check.
        if (report.contentType == ReportContentType.QUIZ && (report.questionNumber == null || report.questionNumber <= 0)) {
            return Completable.error(IllegalStateException("Reports for quiz must have a positive question number"))
        }

        return reportService.reportContent(report)
    }

    enum class ApiUrl(val url: String) {
        PROD("https://report.example/"),
        PREPROD("https://preprod.report.example/")
    }
}
