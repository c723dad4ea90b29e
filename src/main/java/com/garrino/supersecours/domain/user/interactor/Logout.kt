/*
 * Runs the repository's logout synchronously; buildUseCaseSingle returns Unit, not a Single.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

class Logout(
        private val userRepository: UserRepository)
 {

     fun buildUseCaseSingle() {
         return userRepository.logout()
     }
}
