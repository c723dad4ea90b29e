/*
 * Holds a question's type, sub-question details, optional explanation and image id, plus an answer
 * counter that always starts at 0.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.question.Question

class QuestionDetailsModel(id: Int, val type: Question.Type, val subQuestionDetailsList: List<SubQuestionDetailsModel>, val explanation: String?,
                           val imageId: String?): EntityLearningModel(id) {
    var nbAnswers = 0
}
