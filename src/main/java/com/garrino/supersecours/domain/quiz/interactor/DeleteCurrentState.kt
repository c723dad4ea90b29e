/*
 * Use case that calls QuizRepository.deleteCurrentState for one user's quiz, swapping id and type
 * into the repository's argument order.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class DeleteCurrentState(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, id: Int, type: Quiz.QuizType): Single<Boolean> {
        return quizRepository.deleteCurrentState(userId, type, id)
    }
}
