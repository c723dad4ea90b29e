/*
 * Loads one exam quiz for a user and renders it on an ExamQuizView. initialize attaches the view,
 * shows loading and starts the fetch right away. The use case, keyed by user id, quiz type and
 * quiz id, runs on the io scheduler. Its Quiz is rendered by showInView after delivery on the main
 * thread.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.interactor.GetExamQuizDetails
import com.garrino.supersecours.view.ExamQuizView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class StartExamPresenter(private val getExamQuizDetails: GetExamQuizDetails) : BasePresenter<Quiz>() {

    fun initialize(view: ExamQuizView, userId: Int, quizType: Quiz.QuizType, quizId: Int) {
        setView(view)
        showViewLoading()

        // fetch quiz
        getQuestionList(userId, quizType, quizId)

    }


    /**
     * Private because fetching is only started from initialize, after the view and loading state
     * are set.
     */
    private fun getQuestionList(userId: Int, quizType: Quiz.QuizType, quizId: Int) {
        getExamQuizDetails.buildUseCaseSingle(userId, quizType, quizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * The cast assumes initialize attached an ExamQuizView.
     */
    override fun showInView(content: Quiz) {
        (view as ExamQuizView).renderExamQuiz(content)
    }

}
