/*
 * Reports through OnPageListener when the reader reaches the end of the page. Both scrolling and
 * drawing run checkEndOfPage, which compares the bottom of the visible area with the scaled
 * content height. isCompleted makes the report fire once per listener.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that tells its listener once the reader has reached the end of the page: when a scroll
 * brings the bottom of the content into view, or when the drawn page fits on screen.
 */
class ObservableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface OnPageListener {
        fun onCompleted()
    }

    private var onPageListener: OnPageListener? = null

    /**
     * Cleared by each new listener, so every listener hears the end of the page once.
     */
    private var isCompleted = false

    fun setOnPageListener(onPageListener: OnPageListener) {
        this.onPageListener = onPageListener
        isCompleted = false
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        checkEndOfPage()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before the content is laid out its height is 0; a short page only ends once it is drawn.
        if (contentHeight > 0) checkEndOfPage()
    }

    /**
     * scale is deprecated; the annotation only silences that warning.
     */
    @Suppress("DEPRECATION")
    private fun checkEndOfPage() {
        // contentHeight is in CSS pixels, so it is multiplied by scale to get view pixels. For
        // example, contentHeight 1000 at scale 2 gives 2000; with a height of 800 the end is
        // reached once scrollY is at least 1200.
        if (!isCompleted && scrollY + height >= (contentHeight * scale).toInt()) {
            isCompleted = true
            onPageListener?.onCompleted()
        }
    }
}
