/*
 * Converts user profiles between the stored entity and the domain model in both directions.
 * Reading copies whatever nested sections exist and maps the status text to an enum. Writing
 * rebuilds the entity, drops empty sections and stamps the current school year. Both directions
 * use the yyyy-MM-dd birthday format.
 */
package com.garrino.supersecours.data.mapper

import android.text.TextUtils
import com.garrino.supersecours.data.entity.UserProfileEntity
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun userProfileMapper(userProfileEntity: UserProfileEntity): UserProfile {

    val userProfile = UserProfile(userProfileEntity.email)
    userProfile.firstName = userProfileEntity.firstName
    userProfileEntity.birthday?.let {
        // SimpleDateFormat.parse throws ParseException when the stored text does not begin with a
        // yyyy-MM-dd date.
        userProfile.birthday = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it)
    }
    userProfileEntity.address?.let {
        userProfile.postalCode = it.postalCode
    }
    userProfileEntity.situation?.let {
        // Any status text other than the four listed values becomes NONE.
        val status = when (it.status) {
            "student" -> UserProfile.Status.STUDENT
            "high-school" -> UserProfile.Status.HIGH_SCHOOL
            "professional" -> UserProfile.Status.PRO
            "job-seeker" -> UserProfile.Status.JOB_SEEKER
            else -> UserProfile.Status.NONE
        }
        userProfile.situation.year = it.year
        // An external candidate keeps the new profile's school id. Otherwise the stored school id
        // is copied and externalCandidate is left untouched.
        if (it.externalCandidate) {
            userProfile.situation.externalCandidate = it.externalCandidate
        } else {
            userProfile.situation.school.id = it.schoolId
        }
        userProfile.situation.status = status
        userProfile.situation.level.id = it.level
        userProfile.situation.diploma.id = it.diploma
        userProfile.situation.domain.id = it.domain
        // A null sector list stays null, and each id is wrapped in a new Sector.
        userProfile.situation.sectorList = it.sectorList?.map { sectorId ->
            UserProfile.Sector().apply { id = sectorId }
        }
        // An empty speciality list is stored as null rather than as an empty list.
        userProfile.situation.specialityList = userProfileEntity.situation?.specialityList?.takeIf { sp -> sp.isNotEmpty() }?.toList()
    }
    userProfileEntity.newsletters?.let {
        with(userProfile.newsletters) {
            garriNo = it.garriNo
            partners = it.partners
        }
    }
    return userProfile
}

fun userProfileEntityMapper(userProfile: UserProfile): UserProfileEntity {

    val userProfileEntity = UserProfileEntity(userProfile.email)
    // TextUtils.isEmpty is true for null or zero-length text, so such a first name leaves the
    // entity field unset.
    if (!TextUtils.isEmpty(userProfile.firstName)) {
        userProfileEntity.firstName = userProfile.firstName
    }
    userProfile.birthday?.let {
        userProfileEntity.birthday = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it)
    }
    if (!TextUtils.isEmpty(userProfile.postalCode)) {
        userProfileEntity.address = UserProfileEntity.Address()
        userProfileEntity.address?.apply { postalCode = userProfile.postalCode }
    }
    // The situation is always created so that its status can be tested. It is set to null below
    // when the status string is null.
    userProfileEntity.situation = UserProfileEntity.Situation()
    userProfileEntity.situation?.apply {
        status = userProfile.situation.status.string
    }
    if (userProfileEntity.situation?.status != null) {
        // Before August the current school year started in the previous calendar year
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so indices 0 to 6 turn year Y into Y-1, and from index 7
        // on the year stays Y.
        if (calendar.get(Calendar.MONTH) < 7) year--
        userProfileEntity.situation?.year = year
        if (userProfile.situation.externalCandidate)
            userProfileEntity.situation?.externalCandidate = userProfile.situation.externalCandidate
        else
            userProfileEntity.situation?.schoolId = userProfile.situation.school.id
        userProfileEntity.situation?.level = userProfile.situation.level.id
        userProfileEntity.situation?.diploma = userProfile.situation.diploma.id
        userProfileEntity.situation?.domain = userProfile.situation.domain.id
        val sectorList = userProfile.situation.sectorList
        // Sectors are written only when the list has entries, and a sector with a null id is
        // written as an empty string.
        if (sectorList != null && sectorList.isNotEmpty()) {
            val sectorIdMutableList = mutableListOf<String>()
            sectorList.forEach{ sector ->
                sectorIdMutableList.add(sector.id ?: "")
            }
            userProfileEntity.situation?.sectorList = sectorIdMutableList.toTypedArray()
        }
        val specialityList = userProfile.situation.specialityList
        userProfileEntity.situation?.specialityList = when{
            specialityList != null && specialityList.isNotEmpty() -> specialityList.toTypedArray()
            else -> null
        }
    } else {
        userProfileEntity.situation = null
    }

    // Newsletters are written when at least one of the two flags is non-null.
    if (userProfile.newsletters.garriNo != null || userProfile.newsletters.partners != null) {
        userProfileEntity.newsletters = UserProfileEntity
                .Newsletters(userProfile.newsletters.garriNo, userProfile.newsletters.partners)
    }

    return userProfileEntity
}
