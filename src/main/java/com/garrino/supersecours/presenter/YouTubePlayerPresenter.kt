/*
 * Fetches the YouTube API key on an io thread and hands it, on the main thread, to a
 * YouTubePlayerView to render the video. initialize sets the view, then subscribes with
 * BasePresenter's default observer.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.streamingvideo.interactor.GetYouTubeApiKey
import com.garrino.supersecours.view.YouTubePlayerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class YouTubePlayerPresenter(private val getYouTubeApiKey: GetYouTubeApiKey) :
    BasePresenter<String>() {

    fun initialize(view: YouTubePlayerView) {
        this.view = view
        getYouTubeApiKey()
    }

    private fun getYouTubeApiKey() {
        getYouTubeApiKey.buildUseCaseSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(defaultEntityObserver())
    }

    override fun showInView(content: String) {
        (view as? YouTubePlayerView)?.run {
            renderVideo(content)
        }
    }
}
