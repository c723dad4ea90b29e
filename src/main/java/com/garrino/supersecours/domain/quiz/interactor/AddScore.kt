/*
 * Use case that asks QuizRepository to add a score for a quiz, reordering (id, type) into the
 * repository's (type, id) order.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class AddScore(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, id: Int, type: Quiz.QuizType): Single<Boolean> {
        return quizRepository.addScore(userId, type, id)
    }
}
