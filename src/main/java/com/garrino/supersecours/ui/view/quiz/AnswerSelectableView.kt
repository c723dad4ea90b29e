/*
 * Base for quiz answer rows whose look follows their selection and, later, whether they are
 * correct. Selection changes and both update methods end in drawAnswer, which restyles the text
 * colour, the row background and the state icon. It finds these by id in the layout that a
 * subclass inflated. Selecting shows a plain selected style, and updateState then shows right or
 * wrong based on the current selection.
 */
package com.garrino.supersecours.ui.view.quiz

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrino.supersecours.R

abstract class AnswerSelectableView(context: Context) : FrameLayout(context) {

    /**
     * super runs first, so isSelected already holds the new value; selecting or deselecting
     * replaces any right or wrong styling shown before.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (isSelected) {
            displayAnswerState(AnswerState.ANSWER_SELECTED)
        } else {
            displayAnswerState(AnswerState.ANSWER_NONE)
        }
    }

    private fun displayAnswerState(answerState: AnswerState) {
        drawAnswer(answerState)
    }

    /**
     * The inflated layout must contain textAnswer, itemView and answerSelectedState. The icon id
     * starts as the not-selected-right drawable, which both RIGHT states keep; -1 means the icon
     * is hidden.
     */
    private fun drawAnswer(answerState: AnswerState) {
        var answerImageId = R.drawable.ic_answer_not_selected_right
        when (answerState) {
            AnswerState.ANSWER_SELECTED -> {
                findViewById<TextView>(R.id.textAnswer).setTextColor(ContextCompat.getColor(context, R.color.answer_text))
                findViewById<LinearLayout>(R.id.itemView).background = ContextCompat.getDrawable(context, R.drawable.bg_answer_selected)
                answerImageId = -1
            }

            AnswerState.ANSWER_SELECTED_RIGHT -> {
                findViewById<TextView>(R.id.textAnswer).setTextColor(ContextCompat.getColor(context, R.color.right_answer_free_title))
                findViewById<LinearLayout>(R.id.itemView).background = ContextCompat.getDrawable(context, R.drawable.bg_answer_selected)
            }

            AnswerState.ANSWER_NOT_SELECTED_RIGHT -> {
                findViewById<TextView>(R.id.textAnswer).setTextColor(ContextCompat.getColor(context, R.color.right_answer_free_title))
                findViewById<LinearLayout>(R.id.itemView).background = ContextCompat.getDrawable(context, R.drawable.bg_answer)
            }

            AnswerState.ANSWER_SELECTED_WRONG -> {
                findViewById<TextView>(R.id.textAnswer).setTextColor(ContextCompat.getColor(context, R.color.question_selected_wrong))
                findViewById<LinearLayout>(R.id.itemView).background = ContextCompat.getDrawable(context, R.drawable.bg_answer_selected)
                answerImageId = R.drawable.ic_bad_answer
            }

            AnswerState.ANSWER_NONE -> {
                findViewById<TextView>(R.id.textAnswer).setTextColor(ContextCompat.getColor(context, R.color.answer_text))
                findViewById<LinearLayout>(R.id.itemView).background = ContextCompat.getDrawable(context, R.drawable.bg_answer)
                answerImageId = -1
            }
        }

        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        if (answerImageId != -1) {
            findViewById<ImageView>(R.id.answerSelectedState).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.answerSelectedState).setImageResource(answerImageId)
        } else {
            findViewById<ImageView>(R.id.answerSelectedState).visibility = View.GONE
        }
    }

    /**
     * A correct answer is styled as right whether or not the user picked it; a wrong answer
     * changes only when it was picked, so an unpicked wrong answer keeps its current look.
     */
    fun updateState(isAnswerValid: Boolean) {
        if (isAnswerValid) {
            if (isSelected) {
                displayAnswerState(AnswerState.ANSWER_SELECTED_RIGHT)
            } else {
                displayAnswerState(AnswerState.ANSWER_NOT_SELECTED_RIGHT)
            }
        } else {
            if (isSelected) {
                displayAnswerState(AnswerState.ANSWER_SELECTED_WRONG)
            }
        }
    }

    /**
     * Ignores selection: correct answers get the selected-right style and all others the neutral
     * one.
     */
    fun updateDebugState(isAnswerValid: Boolean) {
        if (isAnswerValid) {
            displayAnswerState(AnswerState.ANSWER_SELECTED_RIGHT)
        } else {
            displayAnswerState(AnswerState.ANSWER_NONE)
        }
    }

    private enum class AnswerState {
        ANSWER_NONE,
        ANSWER_SELECTED,
        ANSWER_SELECTED_RIGHT,
        ANSWER_SELECTED_WRONG,
        ANSWER_NOT_SELECTED_RIGHT
    }
}
