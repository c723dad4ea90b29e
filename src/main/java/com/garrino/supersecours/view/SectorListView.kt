/*
 * Screen contract that shows a list of sectors, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.SectorItemModel

interface SectorListView : LoadDataView {
    fun renderSectorList(sectorList: List<SectorItemModel>)
}
