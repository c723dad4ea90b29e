/*
 * Adds Activity extensions that return the application as SuperSecoursApplication and show long
 * Snackbars on the window's content view, with either a given message or the no-network string.
 */
package com.garrino.supersecours.utils

import android.app.Activity
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.google.android.material.snackbar.Snackbar

/**
 * The cast throws ClassCastException if the running application is of another class.
 */
val Activity.app: SuperSecoursApplication
    get() = application as SuperSecoursApplication

fun Activity.displaySnackbarMessage(message: String) {
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}

fun Activity.displayNoInternetMessage() {
    Snackbar.make(
        findViewById(android.R.id.content),
        getString(R.string.no_network_connection),
        Snackbar.LENGTH_LONG
    ).show()
}
