/*
 * Builds a QuestionDetailsModel from a Question, passing the same result flag to every
 * sub-question mapper and keeping sub-question order.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.question.Question

fun questionDetailsMapper(result: Boolean, question: Question): QuestionDetailsModel {
    return QuestionDetailsModel(question.id, question.type, question.subQuestionList.map {
        subQuestionDetailsModelMapper(result, it)
    }, question.explanation, question.imageId)
}
