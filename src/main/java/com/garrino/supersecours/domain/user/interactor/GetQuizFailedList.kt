/*
 * Use case that hands the user id and the category id array straight to the repository and returns
 * its Single of a Quiz list untouched.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetQuizFailedList(
    private val userRepository: UserRepository
)  {

    fun buildUseCaseSingle(userId: Int, categoryIdArray: Array<Int>): Single<List<Quiz>> {
        return userRepository.getQuizFailedList(userId, categoryIdArray)
    }

}
