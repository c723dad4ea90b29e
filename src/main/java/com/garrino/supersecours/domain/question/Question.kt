/*
 * Holds one question with its earned and maximum score, its answer mode, its sub-questions, and an
 * optional explanation and image id.
 */
package com.garrino.supersecours.domain.question

import com.garrino.supersecours.domain.EntityLearning
import com.garrino.supersecours.domain.subquestion.SubQuestion

class Question(id: Int, val score: Float, val scoreMax: Float, val type: Type, val subQuestionList: List<SubQuestion>, val explanation: String?, val imageId: String?) : EntityLearning(id) {
    /**
     * Starts null and is mutable, so it can be assigned after construction.
     */
    var ordering: IntArray? = null

    enum class Type {
        SELECTABLE_SINGLE,
        SELECTABLE_ALL
    }
}
