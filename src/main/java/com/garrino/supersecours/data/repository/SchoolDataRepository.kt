/*
 * Gives domain code the schools that match a search text: the service fetches the raw list, and
 * schoolListMapper turns it into School objects inside the Single.
 */
package com.garrino.supersecours.data.repository

import android.content.Context
import com.garrino.supersecours.data.mapper.schoolListMapper
import com.garrino.supersecours.data.source.SchoolService
import com.garrino.supersecours.domain.userprofile.model.School
import com.garrino.supersecours.domain.userprofile.repository.SchoolRepository
import io.reactivex.rxjava3.core.Single

class SchoolDataRepository(val context: Context): SchoolRepository {

    private val schoolService = SchoolService(context)

    override fun getSchoolList(text: String): Single<List<School>> {
        return schoolService.getSchoolList(text)
            .map(
                ::schoolListMapper
            )
    }
}
