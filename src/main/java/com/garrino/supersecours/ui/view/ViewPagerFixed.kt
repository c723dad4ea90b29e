/*
 * Runs ViewPager's own touch handling but turns an IllegalArgumentException thrown inside it into
 * a false return; any other exception still propagates.
 */
package com.garrino.supersecours.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that ignores the "pointerIndex out of range" errors a multi-touch gesture can raise
 * inside ViewPager, instead of crashing.
 */
class ViewPagerFixed @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // False reports the event as not consumed, so the gesture is dropped instead of crashing.
        false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // False here means the pager does not intercept, leaving the event to its children.
        false
    }
}
