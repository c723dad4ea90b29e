/*
 * Holds a question's id, its ordering and whether its answer counts as good.
 */
package com.garrino.supersecours.model

class QuestionResultItemModel(id: Int, val ordering: IntArray, val isAnswerGood: Boolean) : EntityLearningModel(id)
