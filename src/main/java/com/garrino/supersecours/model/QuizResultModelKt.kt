/*
 * Converts a domain Quiz into a QuizResultModel, handing question and next-quiz conversion to
 * other mappers.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.quiz.Quiz

fun quizResultMapper(quiz: Quiz): QuizResultModel{
    // A null question list becomes an empty list, so the model always gets one.
    val quizResultModel = QuizResultModel(quiz.id, quiz.currentScore, quiz.totalScore,
            questionResultListItemMapper(quiz.questionList?: ArrayList()),
            quizNextMapper(quiz.quizNext))

    return quizResultModel
}
