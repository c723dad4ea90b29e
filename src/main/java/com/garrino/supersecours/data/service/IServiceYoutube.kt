/*
 * Declares Retrofit calls for an API key, playlists, playlist items and video details, each
 * returned as a Single.
 */
package com.garrino.supersecours.data.service

import com.garrino.supersecours.data.entity.videos.PlayListContentEntity
import com.garrino.supersecours.data.entity.videos.PlayListListWrapperEntity
import com.garrino.supersecours.data.entity.videos.VideoListEntity
import com.garrino.supersecours.data.entity.videos.YoutubeApiKeyEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface IServiceYoutube {
    @GET("api-key")
    fun getYouTubeApiKey(@Header("X-API-KEY") digiApiKey : String = "YOUR_API_KEY") : Single<YoutubeApiKeyEntity>

    /**
     * Retrofit leaves a null pageToken out of the query, which gives the first page; maxResults
     * defaults to 50 per page.
     */
    @GET("youtube/v3/playlistItems")
    fun getPlaylistItems(
            @Query("playlistId") playlistId: String,
            @Query("part", encoded = true) part: String = "snippet,id",
            @Query("maxResults") maxResults: Int = 50,
            @Query("pageToken") pageToken: String?) : Single<PlayListContentEntity>

    /**
     * part is sent unencoded so its comma stays literal; all ids go in one id string.
     */
    @GET("youtube/v3/videos")
    fun getVideoList(
            @Query("id") videoIdListString: String,
            @Query("part", encoded = true) part: String = "statistics,snippet"): Single<VideoListEntity>

    /**
     * Channel, page size and parts are fixed in the path; only pageToken varies.
     */
    @GET("youtube/v3/playlists?channelId=UCf2DMn5Gsk0meOl13y42VFg&maxResults=50&part=snippet,id,status,contentDetails")
    fun getPlaylistList(@Query("pageToken") pageToken: String?): Single<PlayListListWrapperEntity>
}
