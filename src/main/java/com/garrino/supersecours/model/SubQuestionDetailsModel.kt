/*
 * Learning entity pairing a sub-question's text with its answer detail models.
 */
package com.garrino.supersecours.model

class SubQuestionDetailsModel(id: Int, val text: String?, val answerDetailsList: List<AnswerDetailsModel>) : EntityLearningModel(id)
