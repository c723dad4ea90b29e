/*
 * Combines SectorView's check mark with DomainView's kind of listener: on each real change the
 * image is updated first, then the listener, if one was set, is told.
 */
package com.garrino.supersecours.ui.view.chatbot

import android.content.Context
import android.view.LayoutInflater
import com.garrino.supersecours.databinding.ItemSpecialityBinding

/**
 * A speciality choice: its title, with a check mark while checked.
 */
class SpecialityView(context: Context) : ChoiceView(context) {

    interface OnCheckedChangeListener {
        fun onCheckedChange(checkableImageView: SpecialityView)
    }

    private val binding = ItemSpecialityBinding.inflate(LayoutInflater.from(context), this)
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    var text: CharSequence
        get() = binding.title.text
        set(value) { binding.title.text = value }

    /**
     * Only a non-null listener can be set, so once set it stays until replaced.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    override fun onCheckedChanged() {
        // The mark is set before notifying, so a listener that reads the view sees a matching
        // image.
        binding.image.visibility = if (isChecked) VISIBLE else GONE
        onCheckedChangeListener?.onCheckedChange(this)
    }
}
