/*
 * A choice whose checked hook shows the check image while checked and removes it otherwise; the
 * hook does not run at construction, so the layout sets the first visibility.
 */
package com.garrino.supersecours.ui.view.chatbot

import android.content.Context
import android.view.LayoutInflater
import com.garrino.supersecours.databinding.ItemSectorBinding

/**
 * A sector choice: its title, with a check mark while checked.
 */
class SectorView(context: Context) : ChoiceView(context) {

    private val binding = ItemSectorBinding.inflate(LayoutInflater.from(context), this)

    fun setText(text: String) {
        binding.title.text = text
    }

    override fun onCheckedChanged() {
        binding.image.visibility = if (isChecked) VISIBLE else GONE
    }
}
