/*
 * Use case that loads quiz details through QuizRepository.getDetails, the same call as
 * GetQuizDetails but taking type before the quiz id.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class GetExamQuizDetails(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, quizType: Quiz.QuizType, quizId: Int): Single<Quiz> {
        return quizRepository.getDetails(userId, quizType, quizId)
    }
}
