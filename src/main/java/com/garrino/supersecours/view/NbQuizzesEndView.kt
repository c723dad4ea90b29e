package com.garrino.supersecours.view

/**
 * Screen contract that shows a count of finished quizzes, plus the loading and error callbacks.
 */
interface NbQuizzesEndView : LoadDataView {
    fun renderNbQuizzesEnd(nbQuizzesEnd: Int)
}
