/*
 * Holds a chapter row with its expansion state, progress, and a mutable list of parts added in
 * order.
 */
package com.garrino.supersecours.model

class ChapterItemModel(
        id: Int,
        val name: String,
        var isExpanded: Boolean = false,
        var progressVal: Int
) : EntityLearningModel(id) {

    val partItemList = mutableListOf<ParentCategoryItemModel>()

    fun addPartItemToChapter(partItemModel: ParentCategoryItemModel) {
        partItemList.add(partItemModel)
    }

}
