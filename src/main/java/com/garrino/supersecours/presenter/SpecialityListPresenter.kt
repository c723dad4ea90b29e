/*
 * Passes a caller-supplied speciality list straight to the view, keeping no state and loading
 * nothing.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.model.SpecialityItemModel
import com.garrino.supersecours.view.SpecialityListView

class SpecialityListPresenter {
    fun initialize(view: SpecialityListView, specialityList: List<SpecialityItemModel>) {
        view.renderSpecialityList(specialityList)
    }
}
