/*
 * Declares the reference-data lookups for profile forms, each returning an RxJava Single: levels
 * filtered by status, diplomas by status and level id, and domains without filters.
 */
package com.garrino.supersecours.domain.userprofile.repository

import com.garrino.supersecours.domain.userprofile.model.Diploma
import com.garrino.supersecours.domain.userprofile.model.Domain
import com.garrino.supersecours.domain.userprofile.model.Level
import com.garrino.supersecours.domain.userprofile.model.UserProfile

import io.reactivex.rxjava3.core.Single

interface ConstrainedRepository {
    fun getLevelList(status: UserProfile.Status): Single<List<Level>>
    fun getDiplomaList(status: UserProfile.Status, levelId: String): Single<List<Diploma>>
    fun getDomainList(): Single<List<Domain>>
}
