/*
 * Screen contract that shows the user's data for editing, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.UserProfileEditModel

interface UserProfileEditView : LoadDataView {
    fun renderUser(useProfileEditModel: UserProfileEditModel)
}
