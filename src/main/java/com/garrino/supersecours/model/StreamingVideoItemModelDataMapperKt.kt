/*
 * Builds a StreamingVideoItemModel by copying a StreamingVideo's title, thumbnail URL, id, likes
 * and views.
 */
package com.garrino.supersecours.model

import com.garrino.supersecours.domain.streamingvideo.StreamingVideo

fun streamingVideoItemMapper(streamingVideo: StreamingVideo): StreamingVideoItemModel
        = streamingVideo.run {
    StreamingVideoItemModel(
        title,
        thumbnailUrl,
        videoId,
        nbLikes,
        nbViews)
}
