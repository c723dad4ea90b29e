// Stand-in for the YouTube Android Player API (not served by any registry): the player interface.
package com.google.android.youtube.player

/**
 * Holds only some of the real player's calls; the real interface also has cueVideo, pause,
 * seekToMillis, release and others.
 */
interface YouTubePlayer {
    fun setPlaybackEventListener(listener: PlaybackEventListener?)
    fun setFullscreenControlFlags(flags: Int)
    fun loadVideo(videoId: String)

    /** Throws IllegalStateException when no video is loaded. */
    fun play()

    interface Provider {
        fun initialize(developerKey: String, listener: OnInitializedListener)
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider?, player: YouTubePlayer?, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider?, youTubeInitializationResult: YouTubeInitializationResult?)
    }

    interface PlaybackEventListener {
        fun onPlaying()
        fun onPaused()
        fun onStopped()
        fun onBuffering(isBuffering: Boolean)
        fun onSeekTo(newPositionMillis: Int)
    }

    companion object {
        const val FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1
        const val FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2
        const val FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4
    }
}

/** Why a player could not be initialised. */
enum class YouTubeInitializationResult { DEVELOPER_KEY_INVALID }
