/*
 * Turns raw AppBarLayout vertical offsets into three states and a 0..1 collapse fraction. Each
 * offset callback works out a state, reports it through onStateChanged only when it differs from
 * the stored one, and reports the fraction through the abstract onOffsetChanged only when it
 * changed.
 */
package com.garrino.supersecours.model

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset that is neither fully open nor fully closed reports no
     * state change.
     */
    private var mCurrentState = State.IDLE
    private var mCurrentOffset = 0f

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    abstract fun onOffsetChanged(state: State, offset: Float)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val newState: State = when {
            i == 0 -> {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout,  State.EXPANDED)
                }
                State.EXPANDED
            }
            abs(i) >= appBarLayout.totalScrollRange -> {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                State.COLLAPSED
            }
            else -> {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                State.IDLE
            }
        }

        mCurrentState = newState
        // The fraction of the scroll range that has collapsed, for example i = -150 with range 300
        // gives 0.5 in state IDLE.
        val offset: Float = abs(i / appBarLayout.totalScrollRange.toFloat())
        if (offset != mCurrentOffset) {
            mCurrentOffset = offset
            onOffsetChanged(mCurrentState, offset)
        }
    }

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
