/*
 * Use case returning the repository's Single<Role>; unlike User.isPremium, it yields the full
 * role, so ON_HOLD stays distinct from NONE.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetRole(
        private val userRepository: UserRepository)
 {

     fun buildUseCaseSingle(): Single<Role> {
         return userRepository.getRole()
     }
}
