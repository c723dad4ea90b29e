/*
 * Holds whether exam access is allowed, plus integer lesson-read and quiz-done totals.
 */
package com.garrino.supersecours.domain.exam

data class ExamAccessData(
    val canAccess: Boolean,
    val totalLessonReadPer: Int,
    val totalQuizDonePer: Int
) {

}
