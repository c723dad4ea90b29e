/*
 * Answer row without answer text: inflates its layout into itself and labels the row with the
 * given index character and a period, e.g. 'B' shows "B.".
 */
package com.garrino.supersecours.ui.view.quiz

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.garrino.supersecours.R

class AnswerSelectableNoTextView(context: Context, index: Char) : AnswerSelectableView(context) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_answer_selectable_no_text, this, true)

        findViewById<TextView>(R.id.answerIndex).text = "$index."
    }

}
