/*
 * Maps quizzes to failed-quiz items in order, copying id, name, category, premium access flag and
 * both scores.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.quiz.Quiz

fun quizFailedListItemMapper(quizList: Collection<Quiz>): List<QuizFailedItemModel> =
        quizList.map {
            with(it) {
                QuizFailedItemModel(id, name, categoryName, isPremiumAccess, currentScore, totalScore)
            }
        }
