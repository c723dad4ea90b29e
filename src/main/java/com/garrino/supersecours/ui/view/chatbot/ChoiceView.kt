/*
 * Base for checkable choice rows: a click toggles, toggle goes through setChecked, and setChecked
 * stores the flag, mirrors it into isSelected and runs the subclass hook onCheckedChanged;
 * subclasses only inflate their content and override that hook.
 */
package com.garrino.supersecours.ui.view.chatbot

import android.content.Context
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import com.garrino.supersecours.R
import com.garrino.supersecours.utils.toPx

/**
 * A choice of the profile sub-screens: a tap toggles it, and a checked choice is drawn selected
 * (the selected state reaches the children, whose colours follow it).
 */
abstract class ChoiceView(context: Context, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT) :
    LinearLayout(context), Checkable {

    private var checked = false

    init {
        isClickable = true
        gravity = android.view.Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.bg_choice)
        setPadding(12.toPx, 8.toPx, 12.toPx, 8.toPx)
        layoutParams = MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(4.toPx, 4.toPx, 4.toPx, 4.toPx)
        }
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        // Setting the same value again does nothing, so the hook and any listener behind it fire
        // only on a real change, e.g. setChecked(true) twice fires once.
        if (this.checked != checked) {
            this.checked = checked
            isSelected = checked
            onCheckedChanged()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun performClick(): Boolean {
        // Toggling before super.performClick means a click listener already sees the new state.
        toggle()
        return super.performClick()
    }

    /** Called after each change of the checked state. */
    protected open fun onCheckedChanged() {}
}
