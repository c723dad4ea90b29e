/*
 * Use case that hands a profile to the profile repository for saving and emits the profile it
 * returns.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.repository.UserProfileRepository
import io.reactivex.rxjava3.core.Single

class SetUserProfile(private val userRepository: UserProfileRepository) {

    fun buildUseCaseSingle(user: UserProfile): Single<UserProfile> = userRepository.setUserProfile(user)

}
