/*
 * A ChoiceView that spans its parent's full width. Its content is the level item layout, inflated
 * straight into this view.
 */
package com.garrino.supersecours.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrino.supersecours.databinding.ItemLevelBinding
import com.garrino.supersecours.ui.view.chatbot.ChoiceView

/**
 * A level row of the level step; the adapter sets its checked state.
 */
class LevelView(context: Context) : ChoiceView(context, ViewGroup.LayoutParams.MATCH_PARENT) {
    init {
        // Attaching to this makes the item's views children of the row itself.
        ItemLevelBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
