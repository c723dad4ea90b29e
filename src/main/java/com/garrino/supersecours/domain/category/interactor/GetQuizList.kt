/*
 * Use case returning a user's quizzes for a category id, passing both arguments straight to
 * CategoryRepository.getQuizList and returning its Single.
 */
package com.garrino.supersecours.domain.category.interactor

import com.garrino.supersecours.domain.category.repository.CategoryRepository
import com.garrino.supersecours.domain.quiz.Quiz
import io.reactivex.rxjava3.core.Single

class GetQuizList(private val categoryRepository: CategoryRepository) {
    
    fun buildUseCaseSingle(userId: Int, id: Int): Single<List<Quiz>> {
        return categoryRepository.getQuizList(userId, id)
    }
}
