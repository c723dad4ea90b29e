/*
 * Copies a domain Answer into an AnswerDetailsModel field by field, turning a null answer text
 * into an empty string.
 */
@file:JvmName("AnswerDetailsModelKt")

package com.garrino.supersecours.model

import com.garrino.supersecours.domain.answer.Answer

fun answerDetailsModelMapper(answer: Answer): AnswerDetailsModel = AnswerDetailsModel(
        id = answer.id,
        subQuestionId = answer.subQuestionId,
        text = answer.text ?: "",
        isValid = answer.isValid
)
