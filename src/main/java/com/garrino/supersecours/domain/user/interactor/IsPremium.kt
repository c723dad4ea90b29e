/*
 * Use case forwarding the repository's premium flag as a Single<Boolean>; it does not go through
 * GetRole or User.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class IsPremium(
        private val userRepository: UserRepository)
 {

     fun buildUseCaseSingle(): Single<Boolean> {
         return userRepository.isPremium()
     }
}
