/*
 * Use case that returns the stored user profile from the profile repository as a Single,
 * unprocessed.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.repository.UserProfileRepository
import io.reactivex.rxjava3.core.Single

class GetUserProfile(private val userRepository: UserProfileRepository) {

    fun buildUseCaseSingle(): Single<UserProfile> = userRepository.getUserProfile()
}
