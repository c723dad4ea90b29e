@file:JvmName("ReplayActivityKt")

package com.garrino.supersecours.ui.activity

/**
 * Extra key that buildBundle writes and the activity reads back.
 */
internal const val KEY_VIDEO_MODEL = "KEY_VIDEO_MODEL"
internal const val STATE_PLAYER = "STATE_PLAYER"
/**
 * Fragment tag used to find an existing player fragment after recreation.
 */
internal const val YOUTUBE_TAG = "YOUTUBE"
internal val TAG = ReplayActivity::class.java.simpleName
