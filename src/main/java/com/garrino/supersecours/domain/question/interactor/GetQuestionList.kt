/*
 * Use case that loads a quiz's questions from QuizRepository.
 */
package com.garrino.supersecours.domain.question.interactor

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class GetQuestionList(private val quizRepository: QuizRepository) {

    /**
     * Takes (userId, type, id) in the repository's order, while the quiz package's GetQuestionList
     * takes (userId, id, type) for the same call.
     */
    fun buildUseCaseSingle(userId: Int, type: Quiz.QuizType, id: Int): Single<List<Question>> {
        return quizRepository.getQuestionList(userId, type, id)
    }
}
