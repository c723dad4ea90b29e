/*
 * Renders a sector list supplied by the caller and loads nothing itself. The view is lateinit, so
 * initialize must run before any read of it.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.model.SectorItemModel
import com.garrino.supersecours.view.SectorListView

class SectorListPresenter {
    lateinit var view: SectorListView

    fun initialize(view: SectorListView, sectorList: List<SectorItemModel>) {
        this.view = view
        this.view.renderSectorList(sectorList)
    }
}
