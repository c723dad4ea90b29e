/*
 * Screen contract that shows a quiz's overall result and the result for a single question, plus
 * the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.QuestionResultItemModel
import com.garrino.supersecours.model.QuizResultModel

interface QuizResultView : LoadDataView {
    fun renderQuizResult(quizResultModel: QuizResultModel)
    fun renderQuestion(questionResultItemModel: QuestionResultItemModel)
}
