/*
 * Gets a Collection of Quiz from GetQuizFailedList for a user and an array of category ids, maps
 * them to list items and renders them in a QuizFailedListView. initialize must run first because
 * it sets the view that showInView casts.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.user.interactor.GetQuizFailedList
import com.garrino.supersecours.model.quizFailedListItemMapper
import com.garrino.supersecours.view.QuizFailedListView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QuizFailedListPresenter(private val getQuizFailedList: GetQuizFailedList) :
  BasePresenter<Collection<Quiz>>() {

  fun initialize(view: QuizFailedListView, userId: Int, categoryIdArray: Array<Int>) {
    setView(view)
    showViewLoading()
    getQuizFailedList(userId, categoryIdArray)
  }

  private fun getQuizFailedList(userId: Int, categoryIdArray: Array<Int>) {
    // Subscribed on the IO scheduler and observed on the main thread, so rendering happens on the
    // UI thread.
    getQuizFailedList.buildUseCaseSingle(userId, categoryIdArray)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  override fun showInView(content: Collection<Quiz>) {
    (view as QuizFailedListView).renderQuizList(quizFailedListItemMapper(content))
  }
}
