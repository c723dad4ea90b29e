/*
 * Holds a one-shot flag for the chapter list. shouldUpdateChapterList posts true to ask observers
 * to reload, and consumeUpdateChapterList posts false once they have handled it.
 */
package com.garrino.supersecours.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChapterListViewModel : ViewModel() {

    private val _updateChapterList = MutableLiveData(false)
    val updateChapterList: LiveData<Boolean>
        get() = _updateChapterList;

    fun shouldUpdateChapterList() {
        _updateChapterList.postValue(true)
    }

    fun consumeUpdateChapterList() {
        _updateChapterList.postValue(false)
    }
}
