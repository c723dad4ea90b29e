/*
 * Screen contract that shows an exam quiz, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.quiz.Quiz

interface ExamQuizView : LoadDataView {
    fun renderExamQuiz(quiz: Quiz)
}
