/*
 * Maps a Lesson to a list row, taking isPremium from the lesson's isPremiumAccess.
 */
@file:JvmName("LessonItemModelKt")

package com.garrino.supersecours.model

import com.garrino.supersecours.domain.lesson.Lesson

internal fun lessonItemModelMapper(lesson: Lesson): LessonItemModel = LessonItemModel(
        id = lesson.id,
        name = lesson.name,
        status = lesson.status,
        isPremium = lesson.isPremiumAccess
)
