/*
 * Declares a lookup that returns, as an RxJava Single, the schools matching a text query.
 */
package com.garrino.supersecours.domain.userprofile.repository

import com.garrino.supersecours.domain.userprofile.model.School

import io.reactivex.rxjava3.core.Single

interface SchoolRepository {
    fun getSchoolList(text: String): Single<List<School>>
}
