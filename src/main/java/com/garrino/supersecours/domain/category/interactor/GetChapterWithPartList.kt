/*
 * Use case that fetches the chapter categories for a user and category id through
 * CategoryRepository.getCategoryAndChildrenList, returning the repository's Single directly.
 */
package com.garrino.supersecours.domain.category.interactor

import com.garrino.supersecours.domain.category.ChapterCategory
import com.garrino.supersecours.domain.category.repository.CategoryRepository
import io.reactivex.rxjava3.core.Single

class GetChapterWithPartList(private val categoryRepository: CategoryRepository) {
    
    fun buildUseCaseSingle(userId: Int, id: Int): Single<List<ChapterCategory>> {
        // No filtering or mapping happens here.
        return categoryRepository.getCategoryAndChildrenList(userId, id)
    }
    
}
