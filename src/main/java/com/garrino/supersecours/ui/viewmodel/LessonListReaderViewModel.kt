/*
 * Keeps a one-shot reload flag for the lesson list. A post of true asks observers to refresh, and
 * a post of false marks the request as handled.
 */
package com.garrino.supersecours.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LessonListReaderViewModel : ViewModel() {

    private val _updateLessonList = MutableLiveData(false)
    val updateLessonList: LiveData<Boolean>
        get() = _updateLessonList;

    fun shouldUpdateLessonList() {
        _updateLessonList.postValue(true)
    }

    fun consumeUpdateLessonList() {
        _updateLessonList.postValue(false)
    }
}
