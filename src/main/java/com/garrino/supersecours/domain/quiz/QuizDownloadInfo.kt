/*
 * Carries a quiz download's status and progress value, keyed by quiz id.
 */
package com.garrino.supersecours.domain.quiz

data class QuizDownloadInfo(val id: Int, val status: Status, val progress: Int) {
    enum class Status {
        RUNNING, SUCCESS, FAILED, START
    }
}
