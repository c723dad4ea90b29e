/*
 * Use case that loads one quiz's details for a user, reordering (id, type) into the repository's
 * (type, id) argument order.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class GetQuizDetails(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, id: Int, type: Quiz.QuizType): Single<Quiz> {
        return quizRepository.getDetails(userId, type, id)
    }
}
