/*
 * Counts finished quizzes through the repository, filtered by a minimum creation time and, in the
 * two-argument form, a minimum question count.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetNbQuizzesEnd(
    private val userRepository: UserRepository
)  {

    /**
     * Same as the two-argument form with minQuestions set to 0.
     */
    fun buildUseCaseSingle(minCreatedAt: Long): Single<Int> {
        return userRepository.getNbQuizzesEnd(minCreatedAt, 0)
    }

    fun buildUseCaseSingle(minCreatedAt: Long, minQuestions: Int): Single<Int> {
        return userRepository.getNbQuizzesEnd(minCreatedAt, minQuestions)
    }
}
