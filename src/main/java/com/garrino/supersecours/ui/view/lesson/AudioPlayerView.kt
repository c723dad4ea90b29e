/*
 * Wraps a MediaPlayer in a FrameLayout with a play/pause button, a seek bar and two time labels.
 * setSource stores a URI and starts asynchronous preparation. Then either onPrepared (local and
 * asset sources) or the first onBufferingUpdate (web sources) marks the media playable, applies
 * any saved position, notifies the callback and starts playback if autoPlay is set. A deque of
 * Work entries serialises seeks: while a seek is in flight, start and pause requests are queued
 * and replayed from onSeekComplete. The hosting screen drives onResume, onPause and detach, and
 * the position, play flag and source survive recreation through SavedState.
 */
package com.garrino.supersecours.ui.view.lesson

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import com.garrino.supersecours.R
import com.garrino.supersecours.utils.getDurationString
import com.garrino.supersecours.utils.log
import java.io.IOException
import java.util.ArrayDeque

/**
 * Embedded audio player with a play/pause button, a seek bar and
 * position/remaining time labels.
 */
@Suppress("LeakingThis")
class AudioPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        SeekBar.OnSeekBarChangeListener {

    private val player: MediaPlayer
    /**
     * Pending operations. A non-empty queue means a seek is in flight, so start and pause append
     * to it instead of acting on the player.
     */
    private val workedList = ArrayDeque<Work>()
    /**
     * Whether playback should resume later. onPause records it, and a forced pause clears it.
     */
    private var wasPlaying = false
    /**
     * Position in ms to seek to once the media can play, where -1 or 0 means none. After an error
     * it also holds the last known position.
     */
    private var initialPosition = -1
    internal var isPrepared = false
    private var source: Uri? = null
    private var isOnPreparing = false
    /**
     * True for non-web sources as soon as prepare picks them. Web sources get it on their first
     * buffering update. Until then, start, pause and the touch handlers leave the player alone.
     */
    private var isBuffered = false
    /**
     * Set only from restored state. It triggers start once the media is buffered, and a pause that
     * finds nothing playing clears it.
     */
    private var autoPlay = false
    /**
     * Set by onError. While set, updateUi does nothing and currentPosition reports
     * initialPosition.
     */
    private var isError = false
    private var audioCallback: AudioCallback? = null
    /**
     * Reposts itself every UPDATE_INTERVAL ms until the player is unprepared or its callbacks are
     * removed by pause, reset or completion. handler is null while the view is detached from a
     * window, and then nothing is posted.
     */
    private val mUpdateCounters = object : Runnable {
        override fun run() {
            if (!isPrepared) return
            updateUi()
            handler?.postDelayed(this, UPDATE_INTERVAL.toLong())
        }
    }

    /**
     * Becomes true only after onRestoreInstanceState has applied a SavedState.
     */
    var isRestore: Boolean = false
        private set

    init {
        // Inflated first, because the listener setup below looks up statusButton and seekPosition
        // among these children.
        LayoutInflater.from(context).inflate(R.layout.view_audio_player_quiz, this, true)

        isRestore = false
        player = MediaPlayer()
        player.setOnPreparedListener(this)
        player.setOnBufferingUpdateListener(this)
        player.setOnSeekCompleteListener(this)
        player.setOnCompletionListener(this)
        player.setOnErrorListener(this)
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        player.setAudioAttributes(audioAttributes)

        // The click toggles between pause and start, and is ignored while the view is disabled.
        findViewById<ImageButton>(R.id.statusButton).setOnClickListener { if (isEnabled) if (isPlaying) pause() else start() }
        findViewById<SeekBar>(R.id.seekPosition).setOnSeekBarChangeListener(this)
    }

    fun setAudiCallback(audioCallback: AudioCallback) {
        this.audioCallback = audioCallback
    }

    /**
     * Selects a source for the player and starts preparing it if the player
     * is not prepared yet.
     *
     * @param source The remote URL, asset or local path of the source.
     */
    fun setSource(source: Uri) {
        this.source = source
        // Once the player is prepared, a new source is only stored and not loaded.
        if (!isPrepared)
            prepare()
    }

    private val isPlaying: Boolean
        get() = player.isPlaying

    /**
     * Prepares the player for playback of the current source, asynchronously.
     */
    @Synchronized
    private fun prepare() {
        if (source == null || isPrepared)
            return
        try {
            // Returns the player to the idle state so that setDataSource is accepted on every
            // call.
            player.reset()
            val uri = source
            isOnPreparing = true
            val scheme = uri!!.scheme
            if (scheme != null && (scheme == "http" || scheme == "https")) {
                log(TAG, hashCode().toString() + " Loading web URI: " + uri)
                isBuffered = false
                player.setDataSource(uri.toString())
            } else if (scheme == "file" && uri.path!!.contains("/android_asset/")) {
                log(TAG, hashCode().toString() + " Loading assets URI: " + uri)
                isBuffered = true
                val afd = context.assets
                        .openFd(uri.toString().replace("file:///android_asset/", ""))
                player.setDataSource(afd.fileDescriptor, afd.startOffset,
                        afd.length)
                afd.close()
            } else if (scheme == "asset") {
                log(TAG, hashCode().toString() + " Loading assets URI: " + uri)
                isBuffered = true
                val afd = context.assets
                        .openFd(uri.toString().replace("asset://", ""))
                player.setDataSource(afd.fileDescriptor, afd.startOffset,
                        afd.length)
                afd.close()
            } else {
                log(TAG, hashCode().toString() + " Loading local URI: " + uri)
                isBuffered = true
                player.setDataSource(context, uri)
            }
            // Returns at once; onPrepared or onError reports the outcome later.
            player.prepareAsync()
        } catch (e: IOException) {
            log(TAG, e)
        } catch (e: IllegalStateException) {
            log(TAG, e)
        }
    }

    /** Start or resume playback.  */
    fun start() {
        // Acts only when no seek is pending and the media is buffered. A pending seek queues START
        // for onSeekComplete, and unbuffered media makes this call a no-op.
        if (workedList.isEmpty()) {
            if (isBuffered) {
                isError = false
                player.start()
                wasPlaying = true
                handler?.post(mUpdateCounters)
                findViewById<ImageButton>(R.id.statusButton).setImageResource(R.drawable.ic_pause)
            }
        } else {
            workedList.add(Work.START)
        }
    }

    /** Pauses playback. Call start() to resume.  */
    fun pause() = pause(true)

    /**
     * A user pause passes force=true, which clears wasPlaying so onResume will not restart.
     * onPause passes false so that wasPlaying is kept.
     */
    private fun pause(force: Boolean) {
        if (isPlaying && isBuffered) {
            if (workedList.isEmpty()) {
                if (force)
                    wasPlaying = false
                player.pause()
                handler?.removeCallbacks(mUpdateCounters)
                findViewById<ImageButton>(R.id.statusButton).setImageResource(R.drawable.ic_play)
            } else {
                workedList.add(Work.PAUSE)
            }
        } else {
            // When nothing is playing or the media is not buffered, the only effect is to cancel
            // autoPlay.
            autoPlay = false
        }
    }

    /**
     * Ignored while another seek is pending. The SEEK entry added here is popped in
     * onSeekComplete. The target is kept in initialPosition so onPause and onError can reuse it.
     */
    private fun seekTo(pos: Int) {
        if (workedList.isEmpty()) {
            workedList.add(Work.SEEK)
            player.seekTo(pos)
            initialPosition = pos
            updateUi()
        }
    }

    /**
     * Clamps the position to the duration, and shows the remaining time as duration minus
     * position. For example, a position of 95000 with a duration of 90000 shows 90000 and 0.
     * Before preparation both values are -1, so the remaining time shows 0.
     */
    internal fun updateUi() {
        if (isError)
            return
        var position = currentPosition
        val duration = this.duration
        if (position > duration)
            position = duration
        findViewById<TextView>(R.id.positionTextView).text = getDurationString(position, false)
        findViewById<TextView>(R.id.durationTextView).text = getDurationString(duration - position, true)
        findViewById<SeekBar>(R.id.seekPosition).progress = position
        findViewById<SeekBar>(R.id.seekPosition).max = duration
    }

    /**
     * Returns -1 before preparation, and the last saved position after an error.
     */
    private val currentPosition: Int
        get() =
            if (!isPrepared) {
                -1
            } else if (isError) {
                initialPosition
            } else {
                player.currentPosition
            }

    /**
     * Gets the duration of the source. -1 while the player is not prepared.
     *
     * @return Total duration of the source, in milliseconds.
     */
    private val duration: Int
        get() = if (!isPrepared)
            -1
        else
            player.duration

    /**
     * Resumes playback, from the saved position, if it was playing before.
     */
    fun onResume() {
        // The saved position is applied before start, so start is queued behind the SEEK and runs
        // when the seek completes.
        if (wasPlaying) {
            if (initialPosition > 0) {
                seekTo(initialPosition)
            }
            start()
        }
    }

    /**
     * Saves the playing state and position, then pauses playback.
     */
    fun onPause() {
        wasPlaying = isPlaying
        // Keeps the larger of the saved and the live position, so a seek target that the player
        // has not reached yet is not lost. For example, a saved 30000 with a live 12000 keeps
        // 30000.
        initialPosition = if (initialPosition > currentPosition) initialPosition else currentPosition
        pause(false)
    }

    /**
     * Clears every readiness flag, stops the UI ticks and returns the player to idle.
     */
    private fun reset() {
        isPrepared = false
        isBuffered = false
        isError = false
        player.reset()
        handler?.removeCallbacks(mUpdateCounters)
        updateUi()
    }

    /**
     * With isRelease, this also frees the native player and drops its listeners, so this view's
     * player cannot be used afterwards.
     */
    private fun release(isRelease: Boolean) {
        reset()
        if (isRelease) {
            try {
                player.release()
            } catch (e: Throwable) {
                Log.d(TAG, "${hashCode()} release: error", e)
            }

            player.setOnPreparedListener(null)
            player.setOnBufferingUpdateListener(null)
            player.setOnSeekCompleteListener(null)
            player.setOnCompletionListener(null)
            player.setOnErrorListener(null)
        }
    }

    /**
     * Besides releasing the player, this unhooks the UI listeners and removes the inflated
     * children.
     */
    fun detach() {
        log(TAG, "${hashCode()} detach: ")
        release(true)
        findViewById<SeekBar>(R.id.seekPosition).setOnSeekBarChangeListener(null)
        findViewById<ImageButton>(R.id.statusButton).setOnClickListener(null)
        removeAllViews()
    }

    override fun onPrepared(mp: MediaPlayer) {
        log(TAG, "${hashCode()} onPrepared: ")
        isOnPreparing = false
        isPrepared = true
        // The duration label briefly shows the full length here. The updateUi call below then
        // replaces it with the remaining time.
        findViewById<TextView>(R.id.positionTextView).text = getDurationString(0, false)
        findViewById<TextView>(R.id.durationTextView).text = getDurationString(duration, false)
        findViewById<SeekBar>(R.id.seekPosition).progress = 0
        findViewById<SeekBar>(R.id.seekPosition).max = duration
        updateUi()
        // Web sources are not buffered yet at this point. For them, the seek, the callback and
        // autoplay happen on the first onBufferingUpdate instead.
        if (isBuffered) {
            if (initialPosition > 0) {
                seekTo(initialPosition)
            }
            audioCallback?.onSuccess()
            if (autoPlay) {
                start()
            }
        }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
        // Drops the SEEK that just completed, then runs the queued operations in order with the
        // queue emptied, so each one runs directly; a later SEEK would queue again.
        workedList.pop()
        val pending = workedList.toList()
        workedList.clear()
        for (work in pending) {
            when (work) {
                AudioPlayerView.Work.START -> start()
                AudioPlayerView.Work.PAUSE -> pause()
                else -> { }
            }
        }
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        // The first update for a web source does the deferred work that onPrepared skipped for it.
        if (!isBuffered) {
            if (initialPosition > 0) {
                seekTo(initialPosition)
            }
            isBuffered = true
            audioCallback?.onSuccess()
            if (autoPlay) {
                start()
            }
        }

        // Below 100 percent, the value scales with the bar's max: for example, max 200000 at 40
        // percent gives 80000. At 100 percent it is reset to 0.
        if (percent == 100) {
            findViewById<SeekBar>(R.id.seekPosition).secondaryProgress = 0
        } else {
            val secondaryProgress = (findViewById<SeekBar>(R.id.seekPosition).max * (percent / 100.0f)).toInt()
            findViewById<SeekBar>(R.id.seekPosition).secondaryProgress = secondaryProgress
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        handler?.removeCallbacks(mUpdateCounters)
        // After an error, completion returns the player to idle and clears both flags so that
        // prepare can run again.
        if (isError) {
            player.reset()
            isPrepared = false
            isBuffered = false
        } else {
            findViewById<ImageButton>(R.id.statusButton).setImageResource(R.drawable.ic_play)
            findViewById<SeekBar>(R.id.seekPosition).progress = 0
        }
        audioCallback?.onCompleted()
        updateUi()
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Code -38 returns without setting isError, saving the position or notifying the callback.
        if (what == -38) {
            // Error code -38 is ignored.
            return false
        }

        var error = "Preparation/playback error ($what $extra): "
        error = when (what) {
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> error + "Server died"
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> error + "Not valid for progressive playback"
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> error + "Timed out"
            MediaPlayer.MEDIA_ERROR_MALFORMED -> error + "Malformed"
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> error + "Unsupported"
            MediaPlayer.MEDIA_ERROR_IO -> error + "I/O error"
            else -> {
                error += "Unknown error"
                // Unknown codes whose extra is -1004 or -1005 get " network error" appended to the
                // log text.
                if (extra == -1004 || extra == -1005) {
                    error += " network error"
                }
                error
            }
        }
        // Same larger-of rule as onPause, so the position can be restored later.
        initialPosition = if (initialPosition > currentPosition) initialPosition else currentPosition
        isError = true

        log(TAG, error)
        audioCallback?.onError()
        // Returning false leaves the error unhandled, and MediaPlayer then calls onCompletion,
        // which sees isError and resets the player.
        return false
    }

    /**
     * Only drags by the user seek. The progress that updateUi sets arrives with fromUser false.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser)
            seekTo(progress)
    }

    /**
     * The player is paused directly, without pause(), so the queue, the button icon and the UI
     * ticks stay as they are during the drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        wasPlaying = isPlaying
        if (wasPlaying && isBuffered)
            player.pause()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (wasPlaying && isBuffered)
            player.start()
    }

    private enum class Work {
        SEEK,
        START,
        PAUSE
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()!!
        val ss = SavedState(superState)
        // If playback has not advanced (a position of 0 or -1 before preparation), the saved
        // position and play flag fall back to initialPosition and autoPlay.
        ss.position = if (currentPosition > 0) currentPosition else initialPosition
        ss.play = if (currentPosition > 0) wasPlaying else autoPlay
        // A missing source is saved as an empty string.
        ss.source = source?.toString() ?: ""
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        initialPosition = state.position
        autoPlay = state.play
        // The restored source is only stored. Preparation starts only when setSource is called,
        // and isRestore lets callers detect this case.
        source =  Uri.parse(state.source)
        isRestore = true
    }

    class SavedState : View.BaseSavedState {
        var position: Int = 0
        var play: Boolean = false
        var source: String? = null

        constructor(superState: Parcelable) : super(superState)

        /**
         * Fields are read in the same order that writeToParcel writes them, with play stored as
         * the int 1 or 0.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            this.position = `in`.readInt()
            this.play = `in`.readInt() != 0
            this.source = `in`.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(this.position)
            out.writeInt(if (this.play) 1 else 0)
            out.writeString(this.source)
        }

        /**
         * Parcel uses this creator to rebuild SavedState instances when the view hierarchy is
         * restored.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(`in`: Parcel): SavedState {
                return SavedState(`in`)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
