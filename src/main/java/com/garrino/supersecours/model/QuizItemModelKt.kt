/*
 * Maps quizzes to list items in order, delegating each quiz to quizItemMapper.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.quiz.Quiz

fun quizListItemMapper(quizList: Collection<Quiz>): List<QuizItemModel> =
        quizList.map {
            quizItemMapper(it)
        }


/**
 * Copies the quiz fields one for one, except nbQuestions.
 */
fun quizItemMapper(quiz: Quiz): QuizItemModel =
        with(quiz) {
            QuizItemModel(
                    id,
                    name,
                    categoryName,
                    totalScore.toInt(),
                    status,
                    isPremiumAccess,
                    currentScore,
                    totalScore,
                    currentQuestionId)
        }
