/*
 * Use case that asks CategoryRepository for a user's progress in one category and returns that
 * Single<Float> as is.
 */
package com.garrino.supersecours.domain.category.interactor

import com.garrino.supersecours.domain.category.repository.CategoryRepository
import io.reactivex.rxjava3.core.Single

class GetCategoryProgress(private val categoryRepository: CategoryRepository) {
    
    fun buildUseCase(userId: Int, categoryId: Int): Single<Float> {
        return categoryRepository.getCategoryProgress(userId, categoryId)
    }
    
}
