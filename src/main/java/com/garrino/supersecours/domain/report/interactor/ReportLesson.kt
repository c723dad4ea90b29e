/*
 * A use case that files a lesson report by passing every argument to the repository in the same
 * order.
 */
package com.garrino.supersecours.domain.report.interactor

import com.garrino.supersecours.domain.report.repository.ReportRepository
import io.reactivex.rxjava3.core.Completable

class ReportLesson(private val reportRepository: ReportRepository) {

    /**
     * userComment may be null and is forwarded without a default.
     */
    fun buildUseCase(reasonId: String, lessonId: Int, lessonName: String, userComment: String?): Completable {

        return reportRepository.reportLesson(reasonId, lessonId, lessonName, userComment)
    }
}
