/*
 * Use case that returns the constrained repository's domain list unchanged as a Single, with no
 * arguments.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.Domain
import com.garrino.supersecours.domain.userprofile.repository.ConstrainedRepository
import io.reactivex.rxjava3.core.Single

class GetDomainList(private val constrainedRepository: ConstrainedRepository) {

    fun buildUseCaseSingle(): Single<List<Domain>> = constrainedRepository.getDomainList()

}
