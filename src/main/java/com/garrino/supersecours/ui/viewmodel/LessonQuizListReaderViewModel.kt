/*
 * Keeps a one-shot reload flag for the lesson quiz list, which starts false and is set and cleared
 * through two posting methods.
 */
package com.garrino.supersecours.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LessonQuizListReaderViewModel() : ViewModel() {

    /**
     * Each instance owns its own flag, so only observers of the same ViewModel instance see its
     * posts.
     */
    private val _updateLessonQuizList = MutableLiveData(false)
    val updateLessonQuizList: LiveData<Boolean>
        get() = _updateLessonQuizList;

    fun shouldUpdateLessonQuizList() {
        _updateLessonQuizList.postValue(true)
    }

    fun consumeUpdateLessonQuizList() {
        _updateLessonQuizList.postValue(false)
    }
}
