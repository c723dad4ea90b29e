/*
 * Use case that loads a quiz's questions; it takes id before type, then reorders them for
 * QuizRepository.getQuestionList, unlike the question package's version.
 */
package com.garrino.supersecours.domain.quiz.interactor

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class GetQuestionList(private val quizRepository: QuizRepository) {

    fun buildUseCaseSingle(userId: Int, id: Int, type: Quiz.QuizType): Single<List<Question>> {
        return quizRepository.getQuestionList(userId, type, id)
    }
}
