/*
 * Screen contract that renders a list of failed quizzes or a single one, plus the loading and
 * error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.QuizFailedItemModel

interface QuizFailedListView : LoadDataView {
    fun renderQuizList(quizList: List<QuizFailedItemModel>)
    fun renderQuiz(quiz: QuizFailedItemModel)
}
