/*
 * Maps a possibly null quiz to a QuizNextModel, returning null when there is no quiz and copying
 * five fields otherwise.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.quiz.Quiz

fun quizNextMapper(quiz: Quiz?): QuizNextModel? {
    return if (quiz == null) {
        null
    }
    else {
        with(quiz) {
            QuizNextModel(id,
                    name,
                    status,
                    isPremiumAccess,
                    currentQuestionId)
        }
    }
}
