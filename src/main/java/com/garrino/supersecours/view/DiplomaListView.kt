/*
 * Screen contract that shows a list of diplomas, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.DiplomaItemModel

interface DiplomaListView: LoadDataView {
    fun renderDiplomaList(diplomaList: List<DiplomaItemModel>)
}
