/*
 * Use case that forwards a new Lesson.Status for a user's lesson to LessonRepository.setStatus and
 * returns its Single<Boolean> result unchanged.
 */
package com.garrino.supersecours.domain.lesson.interactor

import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.lesson.repository.LessonRepository
import io.reactivex.rxjava3.core.Single

class SetStatus(private val lessonRepository: LessonRepository) {
    
    fun buildUseCaseSingle(userId: Int, lessonId: Int, status: Lesson.Status): Single<Boolean> {
        return lessonRepository.setStatus(userId, lessonId, status)
    }
}
