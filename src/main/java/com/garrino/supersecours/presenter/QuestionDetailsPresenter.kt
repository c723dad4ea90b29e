/*
 * Loads one Question through GetDetails and renders it in a QuestionDetailsView, mapped together
 * with the result flag given at construction. initialize sets the view before showing loading and
 * fetching, so both have a view to act on. The fetch runs on the IO scheduler and is observed on
 * the main thread.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.question.interactor.GetDetails
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.questionDetailsMapper
import com.garrino.supersecours.view.QuestionDetailsView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QuestionDetailsPresenter(
  private val getDetails: GetDetails,
  private val result: Boolean
) : BasePresenter<Question>() {

  fun initialize(view: QuestionDetailsView, userId: Int, id: Int, quizId: Int, quizType: Quiz.QuizType) {
    setView(view)
    showViewLoading()
    getDetails(userId, id, quizId, quizType)
  }

  private fun getDetails(userId: Int, id: Int, quizId: Int, quizType: Quiz.QuizType) {
    // The use case takes quizType before quizId, the reverse of this method's own parameter order.
    getDetails.buildUseCaseSingle(userId, id, quizType, quizId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  override fun showInView(content: Question) {
    (view as QuestionDetailsView).renderDetails(questionDetailsMapper(result, content))
  }
}
