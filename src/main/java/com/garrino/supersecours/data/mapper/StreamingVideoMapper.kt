/*
 * Flattens video entities into StreamingVideo objects in input order. The title and thumbnail URL
 * come from the snippet, and the like and view counts come from the statistics.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.supersecours.data.entity.videos.VideoEntity
import com.garrino.supersecours.domain.streamingvideo.StreamingVideo

fun streamingVideoListMapper(videoEntityList: List<VideoEntity>): List<StreamingVideo> {

    // The list is presized to the input count.
    val streamingVideoList = ArrayList<StreamingVideo>(videoEntityList.size)

    // A null title becomes an empty string.
    videoEntityList.forEach {
        streamingVideoList.add(
            StreamingVideo(
                it.snippetVideoEntity.title ?: "",
                it.snippetVideoEntity.thumbnailsEntity.resourceEntity.url,
                it.videoId,
                it.statisticsEntity.likeCount,
                it.statisticsEntity.viewCount
            )
        )
    }

    return streamingVideoList
}
