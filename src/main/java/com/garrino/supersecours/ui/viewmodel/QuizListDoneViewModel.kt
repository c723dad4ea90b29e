package com.garrino.supersecours.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class QuizListDoneViewModel : ViewModel() {

    /**
     * Observers act on true and then reset it; posting from any thread means the change reaches
     * observers later. Shared by every instance, so QuizActivity's post reaches HomeActivity's list.
     */
    private val _updateQuizList = updateQuizListShared
    val updateQuizList: LiveData<Boolean>
        get() = _updateQuizList;

    fun shouldUpdateLessonList() {
        _updateQuizList.postValue(true)
    }

    fun consumeUpdateLessonList() {
        _updateQuizList.postValue(false)
    }

    private companion object {
        val updateQuizListShared = MutableLiveData(false)
    }
}
