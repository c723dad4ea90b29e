/*
 * Holds one answer's text and validity, tied to its sub-question id.
 */
package com.garrino.supersecours.model

open class AnswerDetailsModel(
        id: Int,
        val subQuestionId: Int,
        val text: String,
        val isValid: Boolean
) : EntityLearningModel(id)
