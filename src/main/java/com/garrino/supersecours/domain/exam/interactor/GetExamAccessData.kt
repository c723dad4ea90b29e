/*
 * Use case that asks CategoryRepository for a user's exam access data over an array of category
 * ids and returns that Single unchanged.
 */
package com.garrino.supersecours.domain.exam.interactor

import com.garrino.supersecours.domain.category.repository.CategoryRepository
import com.garrino.supersecours.domain.exam.ExamAccessData
import io.reactivex.rxjava3.core.Single

class GetExamAccessData(private val categoryRepository: CategoryRepository) {
    
    fun buildUseCaseSingle(userId: Int, categoryIdArray: Array<Int>): Single<ExamAccessData> {
        return categoryRepository.getExamAccessData(userId, categoryIdArray)
    }
}
