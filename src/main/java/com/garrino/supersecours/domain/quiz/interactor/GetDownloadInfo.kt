/*
 * Use case that fetches a quiz's download status and progress by id from QuizRepository, and
 * unlike the other use cases it takes no user id.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.QuizDownloadInfo
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class GetDownloadInfo(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(id: Int): Single<QuizDownloadInfo> {
        return quizRepository.getDownloadInfo(id)
    }
}
