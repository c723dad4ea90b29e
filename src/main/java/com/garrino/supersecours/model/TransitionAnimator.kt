/*
 * Contract for switching transition animations on and off.
 */
package com.garrino.supersecours.model

interface TransitionAnimator {
    fun enableTransitionAnimation()
    fun disableTransitionAnimation()
}
