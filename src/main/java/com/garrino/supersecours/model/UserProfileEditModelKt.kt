/*
 * Fills a UserProfileEditModel from a UserProfile. The email goes to the constructor, the other
 * fields are set one by one, and the situation's level, diploma and domain are reduced to their
 * names.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.userprofile.model.UserProfile

fun userProfileEditModelMapper(userProfile: UserProfile): UserProfileEditModel {
    val userProfileEditModel = UserProfileEditModel(userProfile.email)
    userProfileEditModel.firstName = userProfile.firstName

    // Assigned only when present, so a null birthday leaves the model's own value unchanged.
    if (userProfile.birthday != null) {
        userProfileEditModel.birthday = userProfile.birthday
    }

    userProfileEditModel.postalCode = userProfile.postalCode

    userProfileEditModel.status = userProfile.situation.status
    userProfileEditModel.level = userProfile.situation.level.name
    userProfileEditModel.diploma = userProfile.situation.diploma.name
    userProfileEditModel.domain = userProfile.situation.domain.name

    // Sector names are joined with ", ", and a null name becomes an empty entry: A, null, B gives
    // "A, , B".
    val sectorList: List<UserProfile.Sector>? = userProfile.situation.sectorList
    if (sectorList != null) {
        val sectorStringList: MutableList<String> = ArrayList()
        for (sector in sectorList) {
            val sectorString: String = sector.name ?: ""
            sectorStringList.add(sectorString)
        }
        userProfileEditModel.sector = sectorStringList.joinToString()
    }


    val newsletters = userProfile.newsletters
    // A missing newsletter choice becomes false.
    userProfileEditModel.newsletterGarriNo = newsletters.garriNo ?: false
    userProfileEditModel.newsletterPartner = newsletters.partners ?: false

    return userProfileEditModel
}
