/*
 * Base for result screens: every answer counts as already chosen, and rendering details then draws
 * the stored answers and shows the explanation, in that order.
 */
package com.garrino.supersecours.ui.fragment.quiz.result

import com.garrino.supersecours.model.QuestionDetailsModel
import com.garrino.supersecours.ui.fragment.quiz.QuestionFragment

abstract class QuestionResultFragment : QuestionFragment() {

    override fun isAnswerSelected(): Boolean
        = true

    override fun renderDetails(questionDetailsModel: QuestionDetailsModel) {
        super.renderDetails(questionDetailsModel)

        drawAnswers()

        displayExplanation()
    }

    internal abstract fun drawAnswers()
}
