/*
 * Screen contract that renders a list of quizzes or a single one, and asks the screen to download
 * a given quiz.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.QuizItemModel

interface QuizListView : LoadDataView {
    fun renderQuiz(quiz: QuizItemModel)
    fun renderQuizList(quizList: List<QuizItemModel>)
    fun downloadQuiz(quizItemModel: QuizItemModel)
}
