/*
 * Declares question data access: reading one question and saving its answers, both scoped by user,
 * quiz type and quiz id.
 */
package com.garrino.supersecours.domain.question.repository

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz

import io.reactivex.rxjava3.core.Single

interface QuestionRepository {
    fun getQuestion(userId: Int, questionId: Int, type: Quiz.QuizType, quizId: Int): Single<Question>
    fun setAnswerList(userId: Int, questionId: Int, type: Quiz.QuizType, quizId: Int, answerIdList: List<Int>): Single<Boolean>
}
