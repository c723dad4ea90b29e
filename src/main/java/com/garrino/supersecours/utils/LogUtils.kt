/*
 * Log helpers that write through android.util.Log only when BuildConfig.DEBUG is true: messages at
 * debug level, throwables at error level.
 */
package com.garrino.supersecours.utils

import android.util.Log

/**
 * Debug logs of the app, written only in debug builds.
 */
fun log(tag: String, msg: String) {
    if (com.garrino.supersecours.BuildConfig.DEBUG) Log.d(tag, msg)
}

fun log(tag: String, t: Throwable) {
    if (com.garrino.supersecours.BuildConfig.DEBUG) Log.e(tag, t.message, t)
}

fun log(tag: String, msg: String, t: Throwable) {
    if (com.garrino.supersecours.BuildConfig.DEBUG) Log.e(tag, msg, t)
}
