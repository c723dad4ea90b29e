/*
 * Use case that forwards search text to the school repository and returns the matching schools as
 * a Single.
 */
package com.garrino.supersecours.domain.userprofile.interactor

import com.garrino.supersecours.domain.userprofile.model.School
import com.garrino.supersecours.domain.userprofile.repository.SchoolRepository
import io.reactivex.rxjava3.core.Single

class GetSchoolList(private val schoolRepository: SchoolRepository) {

    fun buildUseCaseSingle(text: String): Single<List<School>> = schoolRepository.getSchoolList(text)

}
