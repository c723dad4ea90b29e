/*
 * Use case passing through the repository's average as a Single<Float>, with no rounding or
 * default value added here.
 */
package com.garrino.supersecours.domain.user.interactor

import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single

class GetAverage(
        private val userRepository: UserRepository)
 {

     fun buildUseCaseSingle(): Single<Float> {
         return userRepository.getAverage()
     }
}
