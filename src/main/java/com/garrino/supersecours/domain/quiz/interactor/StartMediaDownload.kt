/*
 * Use case that starts a quiz's media download by passing id, channel id, title and dimensions
 * unchanged to QuizRepository.startMediaDownload, with no user id.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class StartMediaDownload(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(id: Int, channelId: String, title: String, dimens: IntArray): Single<Boolean> {
        return quizRepository.startMediaDownload(id, channelId, title, dimens)
    }
}
