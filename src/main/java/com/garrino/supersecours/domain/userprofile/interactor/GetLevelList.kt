/*
 * Use case that asks the constrained repository for the levels matching a profile status and
 * returns them as a Single, unchanged.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.Level
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.repository.ConstrainedRepository
import io.reactivex.rxjava3.core.Single

class GetLevelList(private val constrainedRepository: ConstrainedRepository) {

    fun buildUseCaseSingle(status: UserProfile.Status): Single<List<Level>> = constrainedRepository.getLevelList(status)

}
