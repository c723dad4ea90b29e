/*
 * Use case returning the lessons of one category for a user, as the Single produced by
 * CategoryRepository.getLessonList with no further processing.
 */
package com.garrino.supersecours.domain.category.interactor

import com.garrino.supersecours.domain.category.repository.CategoryRepository
import com.garrino.supersecours.domain.lesson.Lesson
import io.reactivex.rxjava3.core.Single

class GetLessonList(private val categoryRepository: CategoryRepository) {
    
    fun buildUseCaseSingle(userId: Int, categoryId: Int): Single<List<Lesson>> {
        return categoryRepository.getLessonList(userId, categoryId)
    }
}
