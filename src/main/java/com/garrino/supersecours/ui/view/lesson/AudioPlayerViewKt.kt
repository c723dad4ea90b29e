package com.garrino.supersecours.ui.view.lesson

/**
 * Log tag shared by the player view.
 */
internal const val TAG = "AudioPlayerView"

/**
 * Interval between UI updates during playback, in milliseconds.
 */
internal const val UPDATE_INTERVAL = 100
