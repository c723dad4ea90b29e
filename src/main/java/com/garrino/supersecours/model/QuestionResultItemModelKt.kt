/*
 * Maps questions to result items in order, throwing at the `!!` if a question's ordering is null.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.question.Question

fun questionResultMapper(question: Question): QuestionResultItemModel {
    // Only an exact match counts as good, e.g. score 0.5 against scoreMax 1 gives false.
    return QuestionResultItemModel(question.id, question.ordering!!, question.score == question.scoreMax)
}

fun questionResultListItemMapper(questionList: Collection<Question>): List<QuestionResultItemModel> =
        questionList.map {
            questionResultMapper(it)
        }
