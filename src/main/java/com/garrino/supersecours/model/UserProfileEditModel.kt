/*
 * Mutable holder for the settings form. Every editable field starts null, false or Status.NONE
 * until the form fills it, and only the email is fixed at construction.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.userprofile.model.UserProfile
import java.util.Date

/**
 * The profile as the settings form edits it; the e-mail is fixed.
 */
class UserProfileEditModel(val email: String) {
    var firstName: String? = null
    var birthday: Date? = null
    var postalCode: String? = null
    var status: UserProfile.Status = UserProfile.Status.NONE
    var level: String? = null
    var diploma: String? = null
    var domain: String? = null
    var sector: String? = null
    var newsletterGarriNo: Boolean = false
    var newsletterPartner: Boolean = false
}
