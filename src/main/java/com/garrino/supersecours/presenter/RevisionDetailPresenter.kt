/*
 * Loads a user's progress in one category as a Float and renders it on a RevisionDetailView.
 * getCategoryProgress first shows the loading state, then runs the use case on the io scheduler
 * and subscribes with the base class's default observer on the main thread. showInView is the
 * override that renders the loaded value.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.category.interactor.GetCategoryProgress
import com.garrino.supersecours.view.RevisionDetailView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RevisionDetailPresenter(private val getCategoryProgress: GetCategoryProgress) : BasePresenter<Float>() {
    fun initialize(view: RevisionDetailView) {
        setView(view)
    }

    fun getCategoryProgress(userId: Int, categoryId: Int) {
        showViewLoading()
        getCategoryProgress
                .buildUseCase(userId, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())

    }

    /**
     * Casts without a check, so initialize must have attached a RevisionDetailView before a result
     * arrives.
     */
    override fun showInView(content: Float) {
        (view as RevisionDetailView).renderProgress(content)
    }

}
