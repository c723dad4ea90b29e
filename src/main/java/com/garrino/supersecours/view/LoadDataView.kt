/*
 * Base contract extended by the screen interfaces in this package. It declares show and hide calls
 * for a loading indicator and two error displays, and it provides a default method that turns a
 * loading failure into one of those error calls.
 */
package com.garrino.supersecours.view

import io.reactivex.rxjava3.exceptions.CompositeException

import java.net.UnknownHostException

/**
 * Interface representing a View that will use to load data.
 */
interface LoadDataView {

    fun showErrorInternet()

    fun showError(message: String)

    fun manageLoadingError(e: Throwable) {
        when (e) {
            is UnknownHostException -> {
                // A failed host lookup is reported as a missing internet connection, not as a
                // message.
                showErrorInternet()
            }
            is CompositeException -> {
                // Only the first wrapped exception's message is shown; an empty list or a null
                // message yields the text "null".
                showError("Erreur : ${e.exceptions.getOrNull(0)?.message}")
            }
            else -> {
                showError("Erreur : ${e.message}")
            }
        }
    }

    fun showLoading()

    fun hideLoading()
}
