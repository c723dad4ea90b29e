/*
 * Screen contract that shows a list of lessons, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.model.LessonItemModel

interface LessonListView : LoadDataView {
    fun renderLessonList(lessonList: List<LessonItemModel>)
}
