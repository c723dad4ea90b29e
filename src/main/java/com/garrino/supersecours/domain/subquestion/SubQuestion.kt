/*
 * A learning entity with optional text and its list of answers; the id is passed up to
 * EntityLearning.
 */
package com.garrino.supersecours.domain.subquestion

import com.garrino.supersecours.domain.EntityLearning
import com.garrino.supersecours.domain.answer.Answer

class SubQuestion(id: Int,
                  val text: String?,
                  val answerList: List<Answer>
) : EntityLearning(id)
