/*
 * Builds a Retrofit client for the video backend and turns its paged endpoints into a single list
 * of playlists, each holding its videos. getAllPlaylistsWithVideos drives the flow: it pages
 * through the playlist list, keeps only non-empty public playlists, then pages through each
 * playlist's items and fetches video details for each page of items. Paging works by recursion:
 * each page is emitted, then concatenated with the request for the next token, so pages arrive in
 * order. The Retrofit service is built once, when the object is constructed, and every request
 * goes through it.
 */
package com.garrino.supersecours.data.source

import android.content.Context
import android.util.Log
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.garrino.supersecours.data.entity.videos.PlayListContentEntity
import com.garrino.supersecours.data.entity.videos.PlayListEntity
import com.garrino.supersecours.data.entity.videos.PlayListListWrapperEntity
import com.garrino.supersecours.data.entity.videos.VideoEntity
import com.garrino.supersecours.data.entity.videos.YoutubeApiKeyEntity
import com.garrino.supersecours.data.mapper.streamingVideoListMapper
import com.garrino.supersecours.data.service.IServiceYoutube
import com.garrino.supersecours.domain.streamingvideo.PlayList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/***
 * Called when more data and hence more calls are needed (PlayListItems) -->
 * Observable with nextPageToken -> set it in request
 */
class YoutubeService(val context: Context) {
    // Retrofit Client and ServiceAPi
    private val youtubeApi = client().create(IServiceYoutube::class.java)

    /**
     * Chucker records each HTTP exchange made through this client, Gson converts the JSON bodies,
     * and the RxJava3 adapter lets service methods return Single.
     */
    private fun client(): Retrofit {
        val client = OkHttpClient.Builder()

        client.addInterceptor(ChuckerInterceptor.Builder(context).build())

        return Retrofit.Builder()
            .baseUrl("https://videos.garrino.io/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(client.build())
            .build()
    }

    private fun logOkCurl(message: String) {
        Log.v("Ok2Curl", message)
    }

    fun getYouTubeApiKey(): Single<YoutubeApiKeyEntity> = youtubeApi.getYouTubeApiKey()

    /**
     * Each playlist yields one PlayList holding the videos of all pages of its items, and
     * flatMapSingle interleaves playlists, so the order of the resulting list is not guaranteed.
     */
    fun getAllPlaylistsWithVideos(): Single<List<PlayList>> {
        // Starting with a null token requests the first page, and each emitted page list is
        // flattened into single playlists. concatMapSingle waits for each page's video request
        // before starting the next, so videos keep their page order. reduce then joins them, for
        // example pages of 50 and 12 items give one list of at most 62 videos. toList gathers one
        // PlayList per playlist.
        return getPlaylistList(null)
            .flatMap { Observable.fromIterable(it) }
            .flatMapSingle { playlist ->
                getPlaylistItems(null, playlist.playlistId)
                    .concatMapSingle { playListContent ->
                        callVideoList(
                            playListContent.itemList.map { playListItem -> playListItem.snippet.resourceIdEntity.videoId }
                        )
                    }
                    .reduce(emptyList<VideoEntity>()) { acc, page -> acc + page }
                    .map { videoEntityList ->
                        PlayList(
                            playListName = playlist.snippet.title,
                            videoList = streamingVideoListMapper(videoEntityList)
                        )
                    }
            }.toList()
    }

    /**
     * Getting all the playlists handling playlists with multiple Pages
     */
    private fun getPlaylistList(pageToken: String?): Observable<List<PlayListEntity>> {
        // A non-empty nextPageToken emits this page and then subscribes to the next page's request
        // only after this one completes, so requests run one after another. A null or empty token
        // ends the recursion; three pages give three emissions.
        return callPlaylistList(pageToken).flatMapObservable { playListListWrapperEntity ->
            if (!playListListWrapperEntity.nextPageToken.isNullOrEmpty()) {
                Observable.just(playListListWrapperEntity.playListList)
                    .concatWith (getPlaylistList(playListListWrapperEntity.nextPageToken))
            } else {
                Observable.just(playListListWrapperEntity.playListList)
            }
        }.map {
            // Keeps only playlists that are neither empty nor private
            it.filter { playListEntity ->
                playListEntity.contentDetails.itemCount > 0 &&
                        playListEntity.status.privacyStatus == "public"
            }
        }
    }

    /**
     * Single call getting all the playlists
     */
    private fun callPlaylistList(nextPageToken: String?): Single<PlayListListWrapperEntity> {
        return youtubeApi.getPlaylistList(pageToken = nextPageToken)
    }

    /**
     * Getting all the videos of a given playlist handling playlists with multiple Pages
     */
    private fun getPlaylistItems(pageToken: String?, playlistId: String): Observable<PlayListContentEntity> {
        // Same recursion as getPlaylistList, with playlistId carried unchanged to every page
        // request; each emission is one whole page of items.
        return callPlaylistItems(pageToken, playlistId).flatMapObservable { playListItems->
            if (!playListItems.nextPageToken.isNullOrEmpty()) {
                Observable.just(playListItems).concatWith(
                    getPlaylistItems(playListItems.nextPageToken, playlistId)
                )
            } else {
                Observable.just(playListItems)
            }
        }
    }

    /**
     * Single call getting videos of one playlist
     */
    private fun callPlaylistItems(nextPageToken: String?, playlistId: String): Single<PlayListContentEntity> {
        return youtubeApi.getPlaylistItems(playlistId = playlistId, pageToken = nextPageToken)
    }

    private fun callVideoList(videoIdList: List<String>): Single<List<VideoEntity>> {
        // All IDs of one item page go into a single comma-separated string, so ["a","b"] becomes
        // "a,b" and one request is made per page.
        return youtubeApi.getVideoList(videoIdListString = videoIdList.joinToString(","))
            .map {
                // Entries with an empty videoId are dropped, so a page can return fewer videos
                // than it had IDs.
                it.videoEntityList.filter { videoEntity ->
                    videoEntity.videoId.isNotEmpty()
                }
            }
    }
}
