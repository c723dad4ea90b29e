/*
 * Declares callbacks to set a time in milliseconds and to start or pause it.
 */
package com.garrino.supersecours.ui.fragment.lesson

interface UpdateTime {

    fun updateTime(timeMs: Int)
    fun startTime()
    fun pauseTime()
}
