/*
 * Use case that passes a profile status and level id straight to the constrained repository and
 * returns its diploma list as a Single.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.Diploma
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.domain.userprofile.repository.ConstrainedRepository
import io.reactivex.rxjava3.core.Single

class GetDiplomaList(private val constrainedRepository: ConstrainedRepository) {

    fun buildUseCaseSingle(status: UserProfile.Status, levelId: String): Single<List<Diploma>> = constrainedRepository.getDiplomaList(status, levelId)

}
