/*
 * Loads a Collection of Quiz for a user and an id through GetQuizList, maps the quizzes to
 * QuizItemModel items and shows them in a QuizListView. Item clicks and download clicks are then
 * forwarded back to that same view.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.category.interactor.GetQuizList
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.QuizItemModel
import com.garrino.supersecours.model.quizListItemMapper
import com.garrino.supersecours.view.QuizListView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QuizListPresenter(private val getQuizList: GetQuizList) : BasePresenter<Collection<Quiz>>() {

  fun initialize(view: QuizListView, userId: Int, id: Int) {
    setView(view)
    showViewLoading()
    getQuizList(userId, id)
  }

  private fun getQuizList(userId: Int, id: Int) {
    getQuizList.buildUseCaseSingle(userId, id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  /**
   * The non-null cast requires the view set by initialize to be present; a null view throws here.
   */
  override fun showInView(content: Collection<Quiz>) {
    (view as QuizListView).renderQuizList(quizListItemMapper(content))
  }

  /**
   * The nullable cast makes a click a no-op when no view is set, unlike showInView.
   */
  fun onQuizClicked(quizItemModel: QuizItemModel) {
    (view as QuizListView?)?.renderQuiz(quizItemModel)
  }

  fun onDownloadClicked(quizItemModel: QuizItemModel) {
    (view as QuizListView?)?.downloadQuiz(quizItemModel)
  }
}
