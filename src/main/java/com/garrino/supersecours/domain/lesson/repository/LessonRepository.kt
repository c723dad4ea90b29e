/*
 * Declares how lessons are read and how a lesson's status is set, each call keyed by user id and
 * lesson id.
 */
package com.garrino.supersecours.domain.lesson.repository

import com.garrino.supersecours.domain.lesson.Lesson

import io.reactivex.rxjava3.core.Single

interface LessonRepository {
    fun getLesson(userId: Int, lessonId: Int): Single<Lesson>
    fun setStatus(userId: Int, lessonId: Int, status: Lesson.Status): Single<Boolean>
}
