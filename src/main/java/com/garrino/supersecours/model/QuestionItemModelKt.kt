/*
 * Maps questions to item models in order. A question with a null ordering throws at the `!!`.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.question.Question

fun questionListItemMapper(questionList: Collection<Question>): List<QuestionItemModel> = questionList.map {
    with(it) {
        QuestionItemModel(id, ordering!!, type, scoreMax)
    }
}
