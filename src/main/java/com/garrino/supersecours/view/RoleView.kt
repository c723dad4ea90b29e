/*
 * Screen contract that shows the user's role, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.user.Role

interface RoleView : LoadDataView {
    fun renderRole(role: Role)
}
