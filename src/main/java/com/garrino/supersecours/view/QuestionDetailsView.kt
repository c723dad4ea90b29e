/*
 * Screen contract that shows the details of one question, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.QuestionDetailsModel

interface QuestionDetailsView : LoadDataView {
    fun renderDetails(questionDetailsModel: QuestionDetailsModel)
}
