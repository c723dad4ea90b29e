/*
 * Screen contract that renders a list of schools or a single school, plus the loading and error
 * callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.SchoolItemModel

interface SchoolListView : LoadDataView {
    fun renderSchoolList(schoolList: List<SchoolItemModel>)
    fun renderSchool(schoolItem: SchoolItemModel)
}
