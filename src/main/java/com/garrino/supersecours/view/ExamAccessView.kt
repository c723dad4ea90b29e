/*
 * Screen contract that shows exam access data, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.exam.ExamAccessData

interface ExamAccessView : LoadDataView {
    fun renderExamAccessData(examAccessData: ExamAccessData)
}
