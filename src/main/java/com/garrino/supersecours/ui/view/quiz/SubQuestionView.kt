/*
 * Text block for a sub-question: inflates its layout into itself and shows the text view only
 * after setText supplies content.
 */
package com.garrino.supersecours.ui.view.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garrino.supersecours.R

class SubQuestionView(context: Context) : FrameLayout(context) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_text_sub_question, this, true)
    }

    /**
     * Each call replaces the previous text, and the view stays visible afterwards.
     */
    fun setText(text: CharSequence) {
        findViewById<TextView>(R.id.textSubQuestion).text = text
        findViewById<TextView>(R.id.textSubQuestion).visibility = View.VISIBLE
    }
}
