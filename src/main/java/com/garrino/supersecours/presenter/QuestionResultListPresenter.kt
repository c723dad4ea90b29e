/*
 * Fetches a Collection of Question for a user, an id and a quiz type through the GetQuestionList
 * from the quiz interactor package. It renders them as list items in a QuestionResultListView,
 * using the same item mapper as QuestionListPresenter. initialize sets the view, shows loading,
 * then fetches on the IO scheduler with results observed on the main thread.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.interactor.GetQuestionList
import com.garrino.supersecours.model.questionListItemMapper
import com.garrino.supersecours.view.QuestionResultListView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QuestionResultListPresenter(
  private val getQuestionList: GetQuestionList
) : BasePresenter<Collection<Question>>() {

  fun initialize(
    view: QuestionResultListView,
    userId: Int,
    id: Int,
    quizType: Quiz.QuizType
  ) {
    setView(view)
    showViewLoading()
    getQuestionResultList(userId, id, quizType)
  }

  private fun getQuestionResultList(userId: Int, id: Int, quizType: Quiz.QuizType) {
    // Unlike the question package use case, this one takes id before quizType.
    getQuestionList.buildUseCaseSingle(userId, id, quizType)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  override fun showInView(content: Collection<Question>) {
    (view as QuestionResultListView).renderQuestionList(questionListItemMapper(content))
  }
}
