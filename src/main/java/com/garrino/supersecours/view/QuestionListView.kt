/*
 * Screen contract that shows a collection of questions, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.QuestionItemModel

interface QuestionListView : LoadDataView {
    fun renderQuestionList(questionItemModelList: Collection<QuestionItemModel>)
}
