/*
 * True only when an active network exists and reports itself connected; no active network gives
 * null, which compares false.
 */
package com.garrino.supersecours.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when the device has a connected network.
 */
@Suppress("DEPRECATION")
fun isOnline(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
