/*
 * Use case forwarding the repository's email lookup as a Single<String>, adding no validation or
 * fallback.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetUserEmail(
        private val userRepository: UserRepository
)  {

    fun buildUseCaseSingle(): Single<String> {
        return userRepository.getUserEmail()
    }

}
