/*
 * A contract for content reports. One call loads the reasons for a language. The two report calls
 * return a Completable, which signals only completion or an error.
 */
package com.garrino.supersecours.domain.report.repository

import com.garrino.supersecours.domain.report.ReportContentReason
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ReportRepository {

    fun getReasonList(language: String): Single<List<ReportContentReason>>

    fun reportQuiz(reasonId: String, quizId: Int, quizName: String, questionNumber: Int,
        userComment: String?): Completable

    fun reportLesson(reasonId: String, lessonId: Int, lessonName: String,
        userComment: String?): Completable
}
