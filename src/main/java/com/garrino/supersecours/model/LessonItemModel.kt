/*
 * Holds a lesson list row; as a data class it compares by value.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.lesson.Lesson

data class LessonItemModel(
        val id: Int,
        val name: String,
        val status: Lesson.Status,
        val isPremium: Boolean
)
