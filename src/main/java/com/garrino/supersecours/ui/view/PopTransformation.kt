/*
 * Pop effect for the pager. Each page is scaled and faded from how far it is from the centre, down
 * to MIN_SCALE and full transparency one page width away.
 */
package com.garrino.supersecours.ui.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Page transformer where the page leaving the screen shrinks and fades while the incoming one
 * grows to full size ("pop").
 */
class PopTransformation : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // position is 0 for the centred page and -1 / 1 for a page one width to the left / right.
        val offset = abs(position).coerceAtMost(1f)
        // Worked example: at position 0.5, offset is 0.5, so scale is 1 - 0.5 × 0.3 = 0.85 and
        // alpha is 0.5.
        val scale = 1f - offset * (1f - MIN_SCALE)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - offset
    }
}

private const val MIN_SCALE = 0.7f
