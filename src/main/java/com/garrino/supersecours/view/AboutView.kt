/*
 * Screen contract for showing about information, plus the shared loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.about.model.AboutInfo

interface AboutView : LoadDataView {
    fun renderAboutInfo(aboutInfo: AboutInfo)
}
