/*
 * Use case that saves the answer ids chosen for one question by passing every argument unchanged
 * to QuestionRepository.setAnswerList, whose Single<Boolean> it returns.
 */
package com.garrino.supersecours.domain.question.interactor

import com.garrino.supersecours.domain.question.repository.QuestionRepository
import com.garrino.supersecours.domain.quiz.Quiz

import io.reactivex.rxjava3.core.Single

class SetAnswerList(private val questionRepository: QuestionRepository) {

    /**
     * answerIdList is forwarded as given, with no check here for an empty list or duplicate ids.
     */
    fun buildUseCaseSingle(userId: Int, questionId: Int, type: Quiz.QuizType, quizId: Int, answerIdList: List<Int>): Single<Boolean> {
        return questionRepository.setAnswerList(userId, questionId, type, quizId, answerIdList)
    }
}
