/*
 * Use case fetching one lesson for a user by its id through LessonRepository.getLesson, returning
 * that repository's Single without change.
 */
package com.garrino.supersecours.domain.lesson.interactor

import com.garrino.supersecours.domain.lesson.Lesson
import com.garrino.supersecours.domain.lesson.repository.LessonRepository
import io.reactivex.rxjava3.core.Single

class GetDetails(private val lessonRepository: LessonRepository) {
    
    fun buildUseCaseSingle(userId: Int, lessonId: Int): Single<Lesson> {
        return lessonRepository.getLesson(userId, lessonId)
    }
}
