/*
 * Use case that asks the profile repository to remove the profile and emits its Boolean result.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.repository.UserProfileRepository
import io.reactivex.rxjava3.core.Single

class RemoveUserProfile(private val userRepository: UserProfileRepository) {

    fun buildUseCaseSingle(): Single<Boolean> = userRepository.removeUserProfile()

}
