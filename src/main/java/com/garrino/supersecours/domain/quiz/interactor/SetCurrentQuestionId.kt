/*
 * Use case that records which question a user is on in a quiz, forwarding to QuizRepository with
 * type moved ahead of the quiz and question ids.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class SetCurrentQuestionId(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, id: Int, questionId: Int, type: Quiz.QuizType): Single<Boolean> {
        return quizRepository.setCurrentQuestionId(userId, type, id, questionId)
    }
}
