/*
 * A full-width choice row whose content is the diploma item layout; it keeps the base class's
 * checking, which only changes the selected state.
 */
package com.garrino.supersecours.ui.view.chatbot

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrino.supersecours.databinding.ItemDiplomaBinding

/**
 * A diploma row of the diploma step; the adapter sets its checked state.
 */
class DiplomaView(context: Context) : ChoiceView(context, ViewGroup.LayoutParams.MATCH_PARENT) {
    init {
        ItemDiplomaBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
