/*
 * Holds one answer choice for a sub-question, recording whether it is valid and whether the user
 * selected it; the id goes to EntityLearning.
 */
package com.garrino.supersecours.domain.answer

import com.garrino.supersecours.domain.EntityLearning

class Answer(
    id: Int,
    val subQuestionId: Int,
    val text: String?,
    val isValid: Boolean,
    val isSelected: Boolean
) : EntityLearning(id)
