/*
 * Screen contract that renders one part and the list of chapters shown with it, plus the shared
 * loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.ChapterItemModel
import com.garrino.supersecours.model.ParentCategoryItemModel

interface ChapterWithPartListView : LoadDataView {
    fun renderPart(part : ParentCategoryItemModel)
    fun renderChapterWithPartList(chapterWithPartList : List<ChapterItemModel>)
}
