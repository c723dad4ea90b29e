/*
 * Use case that forwards a user's category-list request to CategoryRepository unchanged and
 * returns its Single.
 */
package com.garrino.supersecours.domain.category.interactor

import com.garrino.supersecours.domain.category.Category
import com.garrino.supersecours.domain.category.repository.CategoryRepository
import io.reactivex.rxjava3.core.Single

class GetCategoryList(private val categoryRepository: CategoryRepository) {
    
    fun buildUseCaseSingle(userId: Int, parentCategoryId: Int): Single<List<Category>> {
        // parentCategoryId fills the repository's categoryId parameter.
        return categoryRepository.getCategoryList(userId, parentCategoryId)
    }
}
