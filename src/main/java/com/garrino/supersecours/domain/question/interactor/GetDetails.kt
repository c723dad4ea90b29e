/*
 * Use case that fetches one question by passing user id, question id, quiz type and quiz id
 * unchanged, in the same order, to QuestionRepository.getQuestion.
 */
package com.garrino.supersecours.domain.question.interactor

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.question.repository.QuestionRepository
import com.garrino.supersecours.domain.quiz.Quiz

import io.reactivex.rxjava3.core.Single

class GetDetails(private val questionRepository: QuestionRepository) {

    fun buildUseCaseSingle(userId: Int, questionId: Int, type: Quiz.QuizType, quizId: Int): Single<Question> {
        return questionRepository.getQuestion(userId, questionId, type, quizId)
    }
}
