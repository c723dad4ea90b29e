/*
 * Screen contract that shows a collection of question results, plus the loading and error
 * callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.QuestionItemModel

interface QuestionResultListView : LoadDataView {
    fun renderQuestionList(questionItemModelList: Collection<QuestionItemModel>)
}
