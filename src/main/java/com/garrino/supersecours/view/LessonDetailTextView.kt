/*
 * Screen contract that shows one lesson's text detail, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.LessonDetailTextModel

interface LessonDetailTextView : LoadDataView {
    fun renderDetail(lesson: LessonDetailTextModel)
}
