/*
 * Video data: an id, a thumbnail URL, and integer like and view counts.
 */
package com.garrino.supersecours.domain.streamingvideo

data class StreamingVideo(val title: String, val thumbnailUrl: String, val videoId: String,
    val nbLikes: Int, val nbViews: Int)
