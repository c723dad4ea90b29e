/*
 * Contract for the playlist and key queries, each returning a Single, which delivers exactly one
 * value or one error per subscription.
 */
package com.garrino.supersecours.domain.streamingvideo.repository

import com.garrino.supersecours.domain.streamingvideo.PlayList

import io.reactivex.rxjava3.core.Single

interface StreamingVideoRepository {

    fun getStreamingVideoList(): Single<List<PlayList>>

    fun getYouTubeApiKey(): Single<String>

}
