package com.garrino.supersecours.utils

import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import androidx.fragment.app.Fragment
import kotlin.math.hypot
import kotlin.math.max

/**
 * Time in milliseconds.
 */
private const val CIRCULAR_SPEED: Long = 400

private const val KEY_REVEAL_X = "REVEAL_X"
private const val KEY_REVEAL_Y = "REVEAL_Y"

/**
 * Opens a fragment's view with a circular reveal centred on the view that opened it (a bottom
 * navigation item), whose screen centre addValues stored in the fragment's arguments.
 */
class RevealCircleAnimatorHelper private constructor(private val fragment: Fragment) {

    /**
     * Runs the reveal once the view is laid out; without stored values nothing is animated.
     */
    fun start(view: View) {
        val args = fragment.arguments ?: return
        if (!args.containsKey(KEY_REVEAL_X)) return
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                val x = args.getInt(KEY_REVEAL_X) - location[0]
                val y = args.getInt(KEY_REVEAL_Y) - location[1]
                val radius = hypot(max(x, v.width - x).toFloat(), max(y, v.height - y).toFloat())
                ViewAnimationUtils.createCircularReveal(v, x, y, 0f, radius).setDuration(CIRCULAR_SPEED).start()
            }
        })
    }

    companion object {

        fun create(fragment: Fragment) = RevealCircleAnimatorHelper(fragment)

        fun addValues(bundle: Bundle, sourceView: View) {
            val location = IntArray(2)
            sourceView.getLocationOnScreen(location)
            bundle.putInt(KEY_REVEAL_X, location[0] + sourceView.width / 2)
            bundle.putInt(KEY_REVEAL_Y, location[1] + sourceView.height / 2)
        }
    }
}
