/*
 * Use case that returns the profile repository's completion flag as a Single, unchanged.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.repository.UserProfileRepository
import io.reactivex.rxjava3.core.Single

class IsUserProfileCompleted(private val userRepository: UserProfileRepository) {

    fun buildUseCaseSingle(): Single<Boolean> = userRepository.isUserProfileCompleted()

}
