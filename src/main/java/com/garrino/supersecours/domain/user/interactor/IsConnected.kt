/*
 * Synchronous check, unlike the Single-based use cases: buildUseCase returns the repository's
 * Boolean directly.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

class IsConnected(private val userRepository: UserRepository) {

        fun buildUseCase(): Boolean {
            return userRepository.isConnected()
        }
}
