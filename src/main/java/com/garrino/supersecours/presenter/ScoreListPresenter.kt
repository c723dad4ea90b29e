/*
 * Loads the user's score list as soon as a ScoreListView is attached and renders it. initialize
 * attaches the view, shows loading and starts the request in that order. The result comes back on
 * the main thread through the base class's default observer and is rendered by showInView.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.user.Score
import com.garrino.supersecours.domain.user.interactor.GetScoreList
import com.garrino.supersecours.view.ScoreListView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ScoreListPresenter(private val getScores: GetScoreList) : BasePresenter<List<Score>>() {

    fun initialize(view: ScoreListView) {
        setView(view)
        showViewLoading()

        getScores
                .buildUseCaseSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The cast assumes a ScoreListView was attached by initialize.
     */
    override fun showInView(content: List<Score>) {
        (view as ScoreListView).renderScoreList(content)
    }
}
