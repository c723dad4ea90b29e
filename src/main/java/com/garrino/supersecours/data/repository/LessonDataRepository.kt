/*
 * Reads a lesson by id from LessonDataStore and converts it with lessonMapper, tagged with the
 * given user. Status changes are passed straight to the store.
 */
package com.garrino.supersecours.data.repository

import com.garrino.learning.core.data.LessonDataBase
import com.garrino.supersecours.data.database.LessonDataStore
import com.garrino.supersecours.data.mapper.lessonMapper
import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.lesson.repository.LessonRepository
import io.reactivex.rxjava3.core.Single

class LessonDataRepository : LessonRepository {

    private val lessonDataStore = LessonDataStore()

    override fun getLesson(userId: Int, lessonId: Int): Single<Lesson> {
        return lessonDataStore
            .getLesson(lessonId)
            .map { lessonDataBase: LessonDataBase -> lessonMapper(userId, lessonDataBase) }
    }

    override fun setStatus(userId: Int, lessonId: Int, status: Lesson.Status): Single<Boolean> {
        // The emitted Boolean comes from the store unchanged, because this layer adds no mapping.
        return lessonDataStore.status(userId, lessonId, status);
    }

}
