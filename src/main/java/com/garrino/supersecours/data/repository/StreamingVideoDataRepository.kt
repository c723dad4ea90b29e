/*
 * Passes YouTube data from the service to the domain: playlists with their videos are returned
 * unchanged, and the API key response is reduced to its key string. Both calls go to one service
 * built from the repository's context.
 */
package com.garrino.supersecours.data.repository

import android.content.Context
import com.garrino.supersecours.data.source.YoutubeService
import com.garrino.supersecours.domain.streamingvideo.PlayList
import com.garrino.supersecours.domain.streamingvideo.repository.StreamingVideoRepository
import io.reactivex.rxjava3.core.Single

class StreamingVideoDataRepository(val context: Context): StreamingVideoRepository {

    private val youtubeService = YoutubeService(context)

    override fun getStreamingVideoList(): Single<List<PlayList>> {
        return youtubeService.getAllPlaylistsWithVideos()
    }

    override fun getYouTubeApiKey(): Single<String> {
        return youtubeService.getYouTubeApiKey().map { it.key }
    }
}
