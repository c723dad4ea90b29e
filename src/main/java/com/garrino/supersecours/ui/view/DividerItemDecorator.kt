/*
 * Draws a divider under each visible RecyclerView child except the last, with horizontal insets
 * chosen by ItemType and by whether the layout has two panes.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.garrino.supersecours.R

class DividerItemDecorator(private val context: Context, private val divider: Drawable?, private val type: ItemType) : RecyclerView.ItemDecoration() {

    /**
     * Read once, on the first draw, from the resource for the current configuration.
     */
    private val hasTwoPanes: Boolean by lazy {
        context.resources.getBoolean(R.bool.has_two_panes)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        divider?.let {
            // Insets are raw pixels passed to setBounds. With two panes the start is 200 for every
            // type; otherwise it is 40 for NONE and 300 for VIDEOS.
            val dividerStart: Int = if (hasTwoPanes) {
                200

            } else {

                when (type) {
                    ItemType.NONE -> 40
                    ItemType.VIDEOS -> 300
                }
            }

            val dividerEnd: Int = when (type) {
                ItemType.NONE -> parent.width - 40
                ItemType.VIDEOS -> parent.width
            }

            // No divider is drawn below the last child
            val childCount = parent.childCount
            for (i in 0 until childCount - 1) {

                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider sits just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top = child.bottom + params.bottomMargin

                val bottom = top + it.intrinsicHeight

                it.setBounds(dividerStart, top, dividerEnd, bottom)
                it.draw(canvas)
            }
        }
    }
}
