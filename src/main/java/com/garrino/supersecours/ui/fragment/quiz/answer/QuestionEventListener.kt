/*
 * Callbacks a quiz host receives about displaying, answering and validating questions.
 */
package com.garrino.supersecours.ui.fragment.quiz.answer

interface QuestionEventListener {
    fun onQuestionValidated()
    fun onClickQuestionAnswer(canGoNextQuestion: Boolean)
    fun onQuestionDisplay(canGoNextQuestion: Boolean)
    fun onQuestionViewCreated()
}
