/*
 * Builds a SubQuestionDetailsModel from a SubQuestion, converting each answer with one of two
 * mappers picked by the result flag.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.subquestion.SubQuestion

fun subQuestionDetailsModelMapper(result: Boolean, subQuestion: SubQuestion): SubQuestionDetailsModel {

    val answerDetailsModelList: MutableList<AnswerDetailsModel> = ArrayList()

    for (answer in subQuestion.answerList) {
        // True selects the result-detail mapper, false the plain one; the same choice applies to
        // every answer.
        val answerModel: AnswerDetailsModel = if (result) {
            answerResultDetailsModelMapper(answer)
        } else {
            answerDetailsModelMapper(answer)
        }
        answerDetailsModelList.add(answerModel)
    }

    val subQuestionDetailsModel = SubQuestionDetailsModel(subQuestion.id, subQuestion.text, answerDetailsModelList)

    return subQuestionDetailsModel
}
