/*
 * Contract the audio player view uses to report readiness, errors and completion.
 */
package com.garrino.supersecours.ui.view.lesson

interface AudioCallback {
    fun onSuccess()
    fun onError()
    fun onCompleted()
}
