/*
 * Screen contract that renders streaming videos grouped into categories, or a single video, plus
 * the shared loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.StreamingVideoItemModel
import com.garrino.supersecours.model.VideoCategoryItemModel

interface StreamingVideoListView : LoadDataView {
    fun renderStreamingVideoList(videoCategoryItemModelList: List<VideoCategoryItemModel>)
    fun renderStreamingVideo(streamingVideoItemModel : StreamingVideoItemModel)
}
