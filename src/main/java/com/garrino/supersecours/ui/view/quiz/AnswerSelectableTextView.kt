/*
 * Answer row with text: inflates its layout into itself, sets the index label such as "A.", and
 * lets callers add the answer text afterwards.
 */
package com.garrino.supersecours.ui.view.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.garrino.supersecours.R

class AnswerSelectableTextView(context: Context, index: Char) : AnswerSelectableView(context) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_answer_selectable_text, this, true)
        findViewById<TextView>(R.id.answerIndex).text = "$index."
    }

    fun setText(text: CharSequence) {
        findViewById<TextView>(R.id.textAnswer).text = text
        // The text view is made visible only once some text has been set.
        findViewById<TextView>(R.id.textAnswer).visibility = View.VISIBLE
    }
}
