/*
 * Groups streaming video items under a category name.
 */
package com.garrino.supersecours.model

data class VideoCategoryItemModel(
    val name: String,
    val videoInfoItemList: List<StreamingVideoItemModel>
)
