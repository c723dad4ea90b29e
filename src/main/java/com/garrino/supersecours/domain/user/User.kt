/*
 * Account email and role; isPremium is true only for Role.PREMIUM, so ON_HOLD counts as not
 * premium.
 */
package com.garrino.supersecours.domain.user

data class User (
        val email: String,
        val role: Role
) {
    val isPremium: Boolean = role == Role.PREMIUM
}
