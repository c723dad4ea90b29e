package com.garrino.api.digiAuth.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat

/**
 * Reports keyboard visibility changes once per transition, comparing screen height with the bottom
 * of the window's visible frame.
 */
class KeyboardWatcher(private val listener: OnKeyboardChangeListener) {
    private var isKeyboardOpened = false // Flag to track keyboard state
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var decorView: View? = null

    fun startWatching(decorView: View) {
        this.decorView = decorView
        preDrawListener = createPreDrawListener()
        // Calling this twice without stopWatching leaves the first listener registered and no
        // longer removable.
        decorView.viewTreeObserver.addOnPreDrawListener(preDrawListener!!)
    }

    private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        return ViewTreeObserver.OnPreDrawListener {
            decorView?.let { view ->
                val rect = Rect()
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight = view.context.resources.displayMetrics.heightPixels
                // Any positive gap counts as open, e.g. screen 2000 and visible bottom 1200 give
                // 800; a stable system bar below the frame is not counted in the gap.
                val systemBarBottom = ViewCompat.getRootWindowInsets(view)?.stableInsetBottom ?: 0
                val keypadHeight = screenHeight - rect.bottom - systemBarBottom

                if (keypadHeight > 0 && !isKeyboardOpened) {
                    // Keyboard is opened, and it hasn't been notified yet
                    isKeyboardOpened = true
                    listener.onKeyboardChange(true)
                } else if (keypadHeight <= 0 && isKeyboardOpened) {
                    // Keyboard is closed, and it hasn't been notified yet
                    isKeyboardOpened = false
                    listener.onKeyboardChange(false)
                }
            }
            // Returning true lets the pending draw proceed; this listener never cancels a frame.
            true
        }
    }

    /**
     * Safe to call repeatedly; once cleared, later calls do nothing.
     */
    fun stopWatching() {
        preDrawListener?.let {
            decorView?.viewTreeObserver?.removeOnPreDrawListener(it)
            preDrawListener = null
            decorView = null
        }
    }

    interface OnKeyboardChangeListener {
        fun onKeyboardChange(isKeyboardVisible: Boolean)
    }
}
