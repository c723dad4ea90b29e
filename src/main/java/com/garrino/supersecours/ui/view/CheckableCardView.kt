/*
 * Card that becomes checked or unchecked when tapped. Each real change recolours the title,
 * description and icon background, refreshes the drawable state so state_checked reaches the
 * card's colours, and tells an optional listener. Title, description and icon come from XML
 * attributes when the card is inflated from a layout. The checked flag goes into the saved view
 * state and comes back through setChecked, so the listener also hears a restored change.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.garrino.supersecours.R

/**
 * A Checkable CardView
 *
 */
class CheckableCardView : CardView, Checkable {

    /**
     * Holds the checked state; setChecked changes it only when the new value differs.
     */
    private var isChecked: Boolean = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    /**
     * Called after the flag and colours change, once for each real change.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChange(cardView: CheckableCardView)
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attributeSet: AttributeSet?) {
        // Attaching to this card lets the child ids looked up below resolve inside the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.checkable_card_view, this, true)

        // Clickable so that taps reach performClick. The setChecked(false) that follows changes
        // nothing, because isChecked already starts false.
        isClickable = true

        //Default state
        setChecked(false)
        // A colour state list, which can react to the state_checked entry added in
        // onCreateDrawableState.
        setCardBackgroundColor(ContextCompat.getColorStateList(context, R.color.bg_card_retention))

        attributeSet?.let {
            val superStyle = context.obtainStyledAttributes(it, R.styleable.CheckableCardView, 0, 0)

            try {
                val itemTitle = superStyle.getString(R.styleable.CheckableCardView_itemTitle)
                val itemDesc = superStyle.getString(R.styleable.CheckableCardView_itemDesc)
                // A value of 0 means the attribute is absent, so the icon is left as inflated.
                val itemIcon = superStyle.getResourceId(R.styleable.CheckableCardView_itemIcon, 0)

                (findViewById<View>(R.id.itemTitle) as TextView?)?.text = itemTitle
                (findViewById<View>(R.id.itemDesc) as TextView?)?.text = itemDesc

                if (itemIcon != 0) {
                    (findViewById<View>(R.id.itemIcon) as ImageView).setImageResource(itemIcon)
                }
            } finally {
                // Recycled in finally, so the typed array is returned even if a lookup throws.
                superStyle.recycle()
            }
        }
    }

    override fun performClick(): Boolean {
        // Toggles before super, so any click listener already sees the new state.
        toggle()
        return super.performClick()
    }

    /**
     * Passing null updates the view without notifying anyone. Equal values return at once, with no
     * redraw or callback.
     */
    fun setChecked(checked: Boolean, onCheckedChangeListener: OnCheckedChangeListener?) {
        if (isChecked != checked) {
            isChecked = checked
            refreshDrawableState()

            if (isChecked) {
                (findViewById<View>(R.id.itemDesc) as TextView?)?.setTextColor(ContextCompat.getColor(context, R.color.colorActive))
                (findViewById<View>(R.id.itemTitle) as TextView?)?.setTextColor(Color.WHITE)
                findViewById<View>(R.id.itemBgIcon)?.setBackgroundResource(R.drawable.bg_retention_picto_selected)
            } else {
                (findViewById<View>(R.id.itemDesc) as TextView?)?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                (findViewById<View>(R.id.itemTitle) as TextView?)?.setTextColor(ContextCompat.getColor(context, R.color.text_grey))
                findViewById<View>(R.id.itemBgIcon)?.setBackgroundResource(R.drawable.bg_retention_icon)
            }

            // The listener receives the card itself and can read isChecked for the new value.
            onCheckedChangeListener?.onCheckedChange(this)

            invalidate()
        }
    }

    override fun setChecked(checked: Boolean) {
        setChecked(checked, this.onCheckedChangeListener)
    }

    override fun isChecked(): Boolean = isChecked

    override fun toggle() = setChecked(!isChecked)

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked, which mergeDrawableStates writes only
        // while the card is checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun onSaveInstanceState(): Parcelable? {
        val ss = SavedState(super.onSaveInstanceState())

        ss.checked = isChecked

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val ss = state

        super.onRestoreInstanceState(ss.superState)
        // Goes through setChecked, so the colours are redone and the stored listener fires if the
        // value differs.
        setChecked(ss.checked)
        requestLayout()
    }

    private class SavedState : View.BaseSavedState {
        var checked: Boolean = false

        constructor(source: Parcelable?) : super(source)

        private constructor(inParcel: Parcel) : super(inParcel) {
            // Read with readValue to match writeValue in writeToParcel; the parent state and this
            // flag must stay in the same order.
            checked = inParcel.readValue(javaClass.classLoader) as Boolean
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeValue(checked)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
