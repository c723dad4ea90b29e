/*
 * Plays one video full screen in the YouTube player fragment. The video model comes in as a
 * parcelable extra written by buildBundle. The presenter, built on the GetYouTubeApiKey use case,
 * gets this activity as its view, and the key that reaches renderVideo is used to initialize the
 * player fragment. The playback callbacks keep isPlay in step with the player, and isPlay is saved
 * across recreation so that a restored player starts playing again only if it was playing. The
 * loading and error methods meet the YouTubePlayerView contract.
 */
package com.garrino.supersecours.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.streamingvideo.interactor.GetYouTubeApiKey
import com.garrino.supersecours.model.StreamingVideoItemModel
import com.garrino.supersecours.presenter.YouTubePlayerPresenter
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.displaySnackbarMessage
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.YouTubePlayerView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment

/**
 * Bundle key for the video model; buildBundle writes it and the lazy streamingVideoItemModel reads
 * it back.
 */
private const val KEY_VIDEO_MODEL = "KEY_VIDEO_MODEL"
/**
 * Saved-state key for isPlay, written in onSaveInstanceState and read in onCreate.
 */
private const val STATE_PLAYER = "STATE_PLAYER"
/**
 * Fragment tag that lets renderVideo find a player fragment that survived recreation instead of
 * adding a second one.
 */
private const val YOUTUBE_TAG = "YOUTUBE"
private val TAG = ReplayActivity::class.java.simpleName

/**
 * Replay activity to display video on full screen.
 */
class ReplayActivity : BaseActivity(), YouTubePlayer.OnInitializedListener,
    YouTubePlayer.PlaybackEventListener, YouTubePlayerView {

    companion object {

        /**
         * Creates a new intent with video data in parameters.
         *
         * @param context the context.
         * @param streamingVideoItemModel the video data.
         *
         * @return an intent.
         */
        fun buildBundle(context: Context, streamingVideoItemModel: StreamingVideoItemModel) : Intent {
            val intent = Intent(context, ReplayActivity::class.java)
            val bundle = Bundle()
            // The model is put in a Bundle that putExtras copies into the intent, so the lazy
            // model can read it back under the same key.
            bundle.putParcelable(KEY_VIDEO_MODEL, streamingVideoItemModel)
            intent.putExtras(bundle)
            return intent
        }
    }

    // Models.
    private val streamingVideoItemModel: StreamingVideoItemModel by lazy {
        // The non-null assertion throws a NullPointerException on first access if the activity was
        // started without this extra, for example by an intent not built through buildBundle.
        intent?.extras?.getParcelable<StreamingVideoItemModel>(KEY_VIDEO_MODEL)!!
    }

    // Presenter.
    private val presenter: YouTubePlayerPresenter by lazy {
        // Created on first access in onCreate; the use case reads from the application's streaming
        // video repository.
        YouTubePlayerPresenter(GetYouTubeApiKey(app.streamingVideoDataRepository))
    }

    /**
     * Flipped by onPlaying, onStopped and onPaused, and restored from saved state.
     */
    private var isPlay = true // by default the video player is on play.

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_replay)

        savedInstanceState?.let {
            // Keeps the current value (true) when the key is absent.
            isPlay = it.getBoolean(STATE_PLAYER, isPlay)
        }

        // Runs after setContentView, so the loader view used by showLoading and hideLoading
        // already exists.
        presenter.initialize(this)
    }

    override fun renderVideo(youTubeApiKey: String) {
        val fragmentManager = supportFragmentManager
        var youtubePlayerFragment =
                fragmentManager.findFragmentByTag(YOUTUBE_TAG) as YouTubePlayerSupportFragment?

        if (youtubePlayerFragment == null) {
            // No tagged fragment was found, so a new one is created and added under YOUTUBE_TAG.
            youtubePlayerFragment = YouTubePlayerSupportFragment.newInstance()

            fragmentManager.beginTransaction()
                    .replace(com.garrino.data.R.id.container, youtubePlayerFragment,
                            YOUTUBE_TAG)
                    .commit()
        }

        // Runs for both a reused and a new fragment; this activity receives the success or failure
        // callback.
        youtubePlayerFragment?.initialize(youTubeApiKey, this)
    }

    override fun showError(message: String) {
        displaySnackbarMessage(message)
    }

    override fun showErrorInternet() {
        displayNoInternetMessage()
    }

    override fun showLoading() {
        findViewById<ProgressBar>(R.id.video_loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.video_loader).visibility = View.GONE
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?,
                                         player: YouTubePlayer?,
                                         wasRestored: Boolean) {
        // A null player is ignored and nothing is shown.
        if (player != null) {
            try {
                // initialize player
                player.setPlaybackEventListener(this)
                // The player handles orientation and system UI itself and always goes full screen
                // in landscape.
                player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                        or YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
                        or YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE)

                // A restored player keeps its loaded video, so loading it again would restart it
                // from the beginning.
                if (!wasRestored) {
                    player.loadVideo(streamingVideoItemModel.videoId)
                }
                // If playback was paused before recreation, isPlay is false and the video stays
                // paused.
                if (isPlay) {
                    player.play()
                }
            }
            catch (ise: IllegalStateException) {
                // Player calls can throw IllegalStateException; it is logged and the rest of the
                // setup is skipped.
                log(TAG, ise)
            }
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?,
                                         youTubeInitializationResult: YouTubeInitializationResult?) {
        // The result's toString fills the format string, so a null result shows as "null".
        val errorString = String.format(resources.getString(R.string.error_youtube_global),
                    youTubeInitializationResult.toString())
        Toast.makeText(this, errorString, Toast.LENGTH_LONG).show()
    }

    override fun onBuffering(isBuffering: Boolean) {
        // do nothing
    }

    override fun onSeekTo(timeMillis: Int) {
        // do nothing
    }

    override fun onPlaying() {
        isPlay = true
    }

    override fun onStopped() {
        isPlay = false
    }

    override fun onPaused() {
        isPlay = false
    }

    override fun onDestroy() {
        presenter.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The presenter is released and the fullscreen flag cleared before the base class is
        // destroyed.
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // Saves the last playback state so onCreate can restore it.
            putBoolean(STATE_PLAYER, isPlay)
        }
        super.onSaveInstanceState(outState)
    }

}
