/*
 * A use case that files a quiz report by passing all five arguments to the repository in their
 * given order.
 */
package com.garrino.supersecours.domain.report.interactor

import com.garrino.supersecours.domain.report.repository.ReportRepository
import io.reactivex.rxjava3.core.Completable

class ReportQuiz(private val reportRepository: ReportRepository) {

    /**
     * questionNumber and the nullable userComment go through unchanged, with no checks here.
     */
    fun buildUseCase(reasonId: String, quizId: Int, quizName: String, questionNumber: Int,
        userComment: String?): Completable {

        return reportRepository.reportQuiz(reasonId, quizId, quizName, questionNumber, userComment)
    }
}
