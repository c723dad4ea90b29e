/*
 * Loads levels for a user profile status and renders them, mapped by levelListItemMapper, in a
 * LevelListView.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.userprofile.interactor.GetLevelList
import com.garrino.supersecours.domain.userprofile.model.Level
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.model.levelListItemMapper
import com.garrino.supersecours.view.LevelListView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LevelListPresenter(private val getLevelList: GetLevelList) : BasePresenter<List<Level>>() {

    /**
     * Loading is shown before the fetch starts; getLevelList subscribes on the IO scheduler and
     * observes on the main thread.
     */
    fun initialize(view: LevelListView, status: UserProfile.Status) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getLevelList(status)
    }

    private fun getLevelList(status: UserProfile.Status) {
        getLevelList.buildUseCaseSingle(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The whole list goes through the mapper at once; the hard cast throws if the view is null or
     * is not a LevelListView.
     */
    override fun showInView(content: List<Level>) {
        (view as LevelListView).renderLevelList(levelListItemMapper(content))
    }

}
