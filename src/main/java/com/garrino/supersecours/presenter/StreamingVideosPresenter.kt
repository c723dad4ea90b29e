/*
 * Loads streaming video playlists when the view is attached and renders them grouped by playlist,
 * and it forwards a tapped video to the view. initialize attaches the view and then starts the
 * fetch on the io scheduler. showInView turns each PlayList into a VideoCategoryItemModel holding
 * the playlist name and its videos converted by streamingVideoItemMapper.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.streamingvideo.PlayList
import com.garrino.supersecours.domain.streamingvideo.interactor.GetStreamingVideoList
import com.garrino.supersecours.model.StreamingVideoItemModel
import com.garrino.supersecours.model.VideoCategoryItemModel
import com.garrino.supersecours.model.streamingVideoItemMapper
import com.garrino.supersecours.view.StreamingVideoListView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class StreamingVideosPresenter(private val getStreamingVideoList: GetStreamingVideoList) : BasePresenter<Collection<PlayList>>(){

    fun initialize(streamingVideoListView: StreamingVideoListView) {
        setView(streamingVideoListView)
        getVideos()
    }


    private fun getVideos() {

        getStreamingVideoList.buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())

    }

    /**
     * Casts without a null check, so a StreamingVideoListView must be attached.
     */
    fun onVideoClicked(streamingVideoItemModel: StreamingVideoItemModel) {
        (view as StreamingVideoListView).renderStreamingVideo(streamingVideoItemModel)
    }

    override fun showInView(content: Collection<PlayList>) {
        // Builds one category per playlist and keeps their order. For example, two playlists with
        // three and zero videos give two categories with three and zero items.
        val list = content.map { playList ->
            VideoCategoryItemModel(playList.playListName, playList.videoList.map { streamingVideoItemMapper(it) })
        }

        (view as StreamingVideoListView).renderStreamingVideoList(list)
    }

}
