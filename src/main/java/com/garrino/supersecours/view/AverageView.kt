/*
 * Screen contract that shows a single average value, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

interface AverageView : LoadDataView {
    fun renderAverage(average: Float)
}
