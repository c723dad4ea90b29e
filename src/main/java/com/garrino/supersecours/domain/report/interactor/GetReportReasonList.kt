/*
 * A use case that fetches the list of report reasons by delegating straight to the repository.
 */
package com.garrino.supersecours.domain.report.interactor

import com.garrino.supersecours.domain.report.ReportContentReason
import com.garrino.supersecours.domain.report.repository.ReportRepository
import io.reactivex.rxjava3.core.Single

class GetReportReasonList(private val reportRepository: ReportRepository) {

    /**
     * The language string is forwarded untouched, with no filtering or fallback here.
     */
    fun buildUseCaseSingle(language: String): Single<List<ReportContentReason>> {

        return reportRepository.getReasonList(language)
    }
}
