// Stand-in for the YouTube Android Player API (not served by any registry): the player fragment.
// It plays nothing; it shows the loaded video id and reports playback events as a player would.
package com.google.android.youtube.player

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class YouTubePlayerSupportFragment : Fragment(), YouTubePlayer.Provider {
    private var videoId: String? = null
    private var restored = false
    private var videoText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(VIDEO_ID)?.let {
            videoId = it
            restored = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = videoId
            videoText = this
        }

    override fun onDestroyView() {
        videoText = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(VIDEO_ID, videoId)
    }

    /** A blank key fails; otherwise the player is handed over, restored if it already held a video. */
    override fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        // Only a blank key fails here, while the real library also fails for other reasons, such
        // as a missing or outdated YouTube service.
        if (developerKey.isBlank()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID)
        } else {
            listener.onInitializationSuccess(this, Player(), restored)
        }
    }

    private inner class Player : YouTubePlayer {
        private var listener: YouTubePlayer.PlaybackEventListener? = null
        private var fullscreenFlags = 0

        override fun setPlaybackEventListener(listener: YouTubePlayer.PlaybackEventListener?) {
            this.listener = listener
        }

        /**
         * The flags are kept but never read, so none of the real player's fullscreen or
         * orientation handling happens.
         */
        override fun setFullscreenControlFlags(flags: Int) {
            fullscreenFlags = flags
        }

        override fun loadVideo(videoId: String) {
            this@YouTubePlayerSupportFragment.videoId = videoId
            videoText?.text = videoId
            listener?.onBuffering(true)
            listener?.onPlaying()
        }

        override fun play() {
            checkNotNull(videoId) { "No video loaded" }
            listener?.onPlaying()
        }
    }

    companion object {
        private const val VIDEO_ID = "video_id"

        @JvmStatic
        fun newInstance() = YouTubePlayerSupportFragment()
    }
}
