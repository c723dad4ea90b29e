/*
 * Builds an AnswerResultDetailsModel from an Answer, keeping its selection flag, but returns it as
 * AnswerDetailsModel, so callers must cast to read isSelected.
 */
@file:JvmName("AnswerResultDetailsModelKt")

package com.garrino.supersecours.model

import com.garrino.supersecours.domain.answer.Answer

fun answerResultDetailsModelMapper(answer: Answer): AnswerDetailsModel = AnswerResultDetailsModel(
        id = answer.id,
        subQuestionId = answer.subQuestionId,
        text = answer.text ?: "",
        isValid = answer.isValid,
        isSelected = answer.isSelected
)
