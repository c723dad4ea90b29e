/*
 * Image view that toggles a checked state on each click and swaps between two drawables from XML
 * attributes: icon while unchecked, iconSelected while checked. The state feeds the drawable
 * state, an optional listener and the saved instance state, which is restored through setChecked.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView

import com.garrino.supersecours.R

class CheckableImageView(context: Context, attrs: AttributeSet?, defStyle: Int) : AppCompatImageView(context, attrs, defStyle), Checkable {

    private var isChecked: Boolean = false
    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * Is -1 when the view is built without attributes and 0 when the attribute is missing; both
     * mean there is no drawable to swap to.
     */
    @DrawableRes private var icon: Int = -1
    @DrawableRes private var iconSelected: Int = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs for all three constructors, because the secondary ones delegate to the primary one.
     */
    init {
        this.isClickable = true

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageView)

            try {
                icon = a.getResourceId(R.styleable.CheckableImageView_icon, 0)
                iconSelected = a.getResourceId(R.styleable.CheckableImageView_iconSelected, 0)

                if (icon != 0) {
                    // Only the unchecked icon is shown at start, matching isChecked being false.
                    setImageDrawable(AppCompatResources.getDrawable(context, icon))
                }
            } finally {
                a.recycle()
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Wraps the parent's state so that it is restored first on the way back.
        val ss = SavedState(super.onSaveInstanceState()!!)
        ss.checked = this.isChecked()

        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        // Reapplies the matching drawable and notifies the listener if the value differs from the
        // current one.
        this.setChecked(state.checked)
        this.requestLayout()
    }

    override fun performClick(): Boolean {
        // Toggles first, so listeners invoked by super.performClick see the updated state.
        this.toggle()
        return super.performClick()
    }

    /**
     * Does nothing when the value is unchanged. Pass null as the listener to change the state
     * silently.
     */
    fun setChecked(checked: Boolean, onCheckedChangeListener: OnCheckedChangeListener?) {
        if (this.isChecked != checked) {
            isChecked = checked
            this.refreshDrawableState()
            if (isChecked()) {
                // If iconSelected was never set, its id is 0 or -1 and the drawable is kept.
                if (iconSelected != 0 && iconSelected != -1) {
                    setImageDrawable(AppCompatResources.getDrawable(context, iconSelected))
                }
            } else if (icon != 0 && icon != -1) {
                setImageDrawable(AppCompatResources.getDrawable(context, icon))
            }

            onCheckedChangeListener?.onCheckedChange(this)

            this.invalidate()
        }
    }

    /**
     * Interface definition for a callback to be invoked when the checked state changes.
     */
    interface OnCheckedChangeListener {
        /**
         * Receives the view itself; isChecked gives the new value.
         */
        fun onCheckedChange(checkableImageView: CheckableImageView)
    }

    override fun setChecked(checked: Boolean) = this.setChecked(checked, this.onCheckedChangeListener)

    override fun isChecked(): Boolean {
        return isChecked
    }

    override fun toggle() {
        this.setChecked(!this.isChecked())
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    private class SavedState : BaseSavedState {

        var checked: Boolean = false

        constructor(source: Parcelable) : super(source)

        private constructor(parcel: Parcel) : super(parcel) {
            // Must read in the order writeToParcel wrote: the parent state first, then the boxed
            // Boolean.
            checked = parcel.readValue(this.javaClass.classLoader) as Boolean
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeValue(this.checked)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
