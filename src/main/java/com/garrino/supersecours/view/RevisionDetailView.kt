/*
 * Screen contract that shows a progress value, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

interface RevisionDetailView : LoadDataView {
    fun renderProgress(progressValue: Float)
}
