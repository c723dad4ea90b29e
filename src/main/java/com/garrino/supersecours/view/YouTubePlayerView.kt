/*
 * Screen contract that receives a YouTube API key to render a video, plus the loading and error
 * callbacks.
 */
package com.garrino.supersecours.view

interface YouTubePlayerView : LoadDataView {
    fun renderVideo(youTubeApiKey: String)
}
