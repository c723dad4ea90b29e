/*
 * Fetches an Int from GetNbQuizzesEnd for a Long sinceWhen value and renders it in a
 * NbQuizzesEndView. initialize sets the view, shows loading and then starts the fetch, which runs
 * on the IO scheduler and is observed on the Android main thread.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.user.interactor.GetNbQuizzesEnd
import com.garrino.supersecours.view.NbQuizzesEndView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class NbQuizzesEndPresenter(private val getNbQuizzesEnd: GetNbQuizzesEnd) : BasePresenter<Int>() {

  fun initialize(view: NbQuizzesEndView, sinceWhen: Long) {
    setView(view)
    showViewLoading()
    getNbQuizzesEnd(sinceWhen)
  }

  private fun getNbQuizzesEnd(sinceWhen: Long) {
    getNbQuizzesEnd.buildUseCaseSingle(sinceWhen)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  override fun showInView(content: Int) {
    (view as NbQuizzesEndView).renderNbQuizzesEnd(content)
  }
}
