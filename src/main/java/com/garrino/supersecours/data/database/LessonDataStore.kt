/*
 * Exposes lesson reads and status updates as RxJava Singles that build a LessonDataBase on
 * subscription and emit once unless disposed.
 */
package com.garrino.supersecours.data.database

import com.garrino.learning.core.data.LessonDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.domain.lesson.Lesson

import io.reactivex.rxjava3.core.Single

class LessonDataStore {

    fun getLesson(lessonId: Int) = Single.create<LessonDataBase> {
        val lessonDataBase = LessonDataBase(lessonId)
        if (!it.isDisposed) {
            it.onSuccess(lessonDataBase)
        }
    }

    fun status(userId: Int, lessonId: Int, status: Lesson.Status) = Single.create<Boolean> {
        // Maps each domain Lesson.Status one-to-one onto the core Status. The when is exhaustive,
        // so a new enum value must be mapped here before this compiles.
        val isStatusUpdated = LessonDataBase(lessonId).setStatus(userId, when (status) {
            Lesson.Status.NOT_DEFINED -> Status.NOT_DEFINED
            Lesson.Status.READY -> Status.READY
            Lesson.Status.PROGRESS -> Status.PROGRESS
            Lesson.Status.END -> Status.END
        }

        )
        if (!it.isDisposed) {
            it.onSuccess(isStatusUpdated)
        }
    }
}
