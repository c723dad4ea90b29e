/*
 * Fetches a Collection of Question for a user, an id and a quiz type through GetQuestionList, maps
 * the questions to list items and renders them in a QuestionListView. initialize sets the view and
 * shows loading first. The work is subscribed on the IO scheduler and observed on the main thread.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.question.interactor.GetQuestionList
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.questionListItemMapper
import com.garrino.supersecours.view.QuestionListView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QuestionListPresenter(
  private val getQuestionList: GetQuestionList
) : BasePresenter<Collection<Question>>() {

  fun initialize(view: QuestionListView, userId: Int, id: Int, quizType: Quiz.QuizType) {
    setView(view)
    showViewLoading()
    getQuestionList(userId, id, quizType)
  }

  private fun getQuestionList(userId: Int, id: Int, quizType: Quiz.QuizType) {
    // The arguments are reordered to userId, quizType, id to match the use case's signature.
    getQuestionList.buildUseCaseSingle(userId, quizType, id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  override fun showInView(content: Collection<Question>) {
    (view as QuestionListView).renderQuestionList(questionListItemMapper(content))
  }
}
