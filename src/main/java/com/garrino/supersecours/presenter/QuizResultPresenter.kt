/*
 * Loads one Quiz through GetQuizDetails for a user, an id and a quiz type, maps it with
 * quizResultMapper and renders it in a QuizResultView. Clicks on a question result are forwarded
 * to the same view.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.interactor.GetQuizDetails
import com.garrino.supersecours.model.QuestionResultItemModel
import com.garrino.supersecours.model.quizResultMapper
import com.garrino.supersecours.view.QuizResultView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class QuizResultPresenter(private val getQuizDetails: GetQuizDetails) : BasePresenter<Quiz>() {

  fun initialize(view: QuizResultView, userId: Int, id: Int, quizType: Quiz.QuizType) {
    setView(view)
    showViewLoading()
    getDetails(userId, id, quizType)
  }

  private fun getDetails(userId: Int, id: Int, quizType: Quiz.QuizType) {
    getQuizDetails.buildUseCaseSingle(userId, id, quizType)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(defaultEntityObserver())
  }

  /**
   * The cast has no null check, so the view set in initialize must still be attached when the
   * result arrives on the main thread.
   */
  override fun showInView(content: Quiz) {
    (view as QuizResultView).renderQuizResult(quizResultMapper(content))
  }

  /**
   * A null view makes the click a no-op because of the nullable cast.
   */
  fun onQuestionResultClicked(questionResultItemModel: QuestionResultItemModel) {
    (view as QuizResultView?)?.renderQuestion(questionResultItemModel)
  }
}
