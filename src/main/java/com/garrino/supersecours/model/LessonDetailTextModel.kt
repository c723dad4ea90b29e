/*
 * Holds a lesson's text, audio id and status; it extends the domain EntityLearning.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.EntityLearning
import com.garrino.supersecours.domain.lesson.Lesson

class LessonDetailTextModel(
        id: Int,
        val name: String,
        val content: String? = null,
        val audioId: String?,
        val status: Lesson.Status? = null
) : EntityLearning(id)
