/*
 * A titled choice whose every real state change is passed to one settable listener through the
 * base class hook.
 */
package com.garrino.supersecours.ui.view.chatbot

import android.content.Context
import android.view.LayoutInflater
import com.garrino.supersecours.databinding.ItemDomainBinding

/**
 * A domain choice of the domain step; the listener hears every change of its checked state.
 */
class DomainView(context: Context) : ChoiceView(context) {

    interface OnCheckedChangeListener {
        fun onCheckedChange(checkableImageView: DomainView)
    }

    private val binding = ItemDomainBinding.inflate(LayoutInflater.from(context), this, true)
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    var text: CharSequence
        get() = binding.title.text
        set(value) { binding.title.text = value }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    /**
     * Changes the state telling the given listener instead of the set one (none when null).
     */
    fun setChecked(checked: Boolean, onCheckedChangeListener: OnCheckedChangeListener?) {
        // Swapping the listener in for one change and restoring it after lets a caller set the
        // state silently with null, or notify someone else, while the stored listener stays
        // registered.
        val listener = this.onCheckedChangeListener
        this.onCheckedChangeListener = onCheckedChangeListener
        isChecked = checked
        this.onCheckedChangeListener = listener
    }

    /**
     * Because the base class calls this only on a real change, a call that keeps the same state
     * notifies nobody, not even a temporary listener.
     */
    override fun onCheckedChanged() {
        onCheckedChangeListener?.onCheckedChange(this)
    }
}
