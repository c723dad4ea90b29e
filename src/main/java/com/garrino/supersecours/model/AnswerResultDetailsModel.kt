/*
 * Adds whether the user selected the answer to the answer details.
 */
package com.garrino.supersecours.model

class AnswerResultDetailsModel(
        id: Int,
        subQuestionId: Int,
        text: String,
        isValid: Boolean,
        val isSelected: Boolean
) : AnswerDetailsModel(id, subQuestionId, text, isValid)
