/*
 * Use case that calls QuizRepository.setEndStatus for a user's quiz, reordering id and type, and
 * returns the repository's Boolean result.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class SetEndStatus(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, id: Int, type: Quiz.QuizType): Single<Boolean> {
        return quizRepository.setEndStatus(userId, type, id)
    }
}
