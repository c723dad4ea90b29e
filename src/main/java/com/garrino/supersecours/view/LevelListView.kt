/*
 * Screen contract that shows a list of levels, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.LevelItemModel

interface LevelListView : LoadDataView {
    fun renderLevelList(levelList: List<LevelItemModel>)
}
