/*
 * Contract for validating a question, optionally refreshing its displayed state.
 */
package com.garrino.supersecours.ui.fragment.quiz.answer

interface QuestionAnswer {
    fun validateQuestion(updateView: Boolean)
}
