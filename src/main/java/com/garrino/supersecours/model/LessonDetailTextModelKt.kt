/*
 * Copies a Lesson's id, name, content, audio id and status into the text detail model without
 * changing them.
 */
@file:JvmName("LessonDetailTextModelKt")

package com.garrino.supersecours.model

import com.garrino.supersecours.domain.lesson.Lesson

internal fun lessonDetailTextModelMapper(lesson: Lesson): LessonDetailTextModel = LessonDetailTextModel(
        id = lesson.id,
        name = lesson.name,
        content = lesson.content,
        audioId = lesson.audioId,
        status = lesson.status
)
