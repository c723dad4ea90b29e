/*
 * Derives a role from an optional token. Premium roles are checked first, so they win over
 * on_hold, and a null token yields NONE.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.api.auth.model.KeycloakToken
import com.garrino.supersecours.domain.user.Role

fun KeycloakToken?.extractRoleFromToken(): Role {
    return when {
        this?.hasRealmRole("digipass") == true || this?.hasClientRole("abonne") == true -> Role.PREMIUM
        this?.hasClientRole("on_hold") == true -> Role.ON_HOLD
        else -> Role.NONE
    }
}
