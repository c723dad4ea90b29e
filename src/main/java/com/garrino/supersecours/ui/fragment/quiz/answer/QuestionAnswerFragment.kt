/*
 * Base for quiz answer screens that sets up the toolbar, tracks which answer ids are selected and
 * whether the question was validated, and saves the answers. Subclasses fill answerIdSelectedList
 * and implement checkSelectedAnswer and checkQuestionCorrectness. validateQuestion then notifies
 * the host, shows feedback for STORED quizzes and saves the selection. Both pieces of state go
 * into the instance-state bundle and are read back after recreation.
 */
package com.garrino.supersecours.ui.fragment.quiz.answer

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.question.interactor.SetAnswerList
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.ui.fragment.quiz.QuestionFragment
import com.garrino.supersecours.utils.PutSingleObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

private const val STATE_IS_QUESTION_VALIDATED = "IS_QUESTION_VALIDATED"

private const val STATE_ANSWER_ID_SELECTED = "STATE_ANSWER_ID_SELECTED"

abstract class QuestionAnswerFragment : QuestionFragment(), QuestionAnswer {

    /**
     * Resolved on first use by casting the host context, so the hosting activity must implement
     * QuestionEventListener or the cast throws ClassCastException.
     */
    protected val questionEventListener: QuestionEventListener
        by lazy {
            context as QuestionEventListener
        }
    private var isValidated = false
    /**
     * Ids of the currently selected answers; subclasses change it, and it is both saved to the
     * bundle and sent to the repository.
     */
    protected var answerIdSelectedList: ArrayList<Int> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<View>(R.id.toolbar_quiz_item) as Toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar

        if (actionBar != null) {
            // TextUtils.isEmpty treats null and an empty string alike, so the quiz name is shown
            // whenever there is no category name.
            if (TextUtils.isEmpty(categoryName)) {
                actionBar.title = quizName
            } else {
                actionBar.title = categoryName
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        if (activity != null) {
            questionEventListener.onQuestionViewCreated()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            isValidated = savedInstanceState.getBoolean(STATE_IS_QUESTION_VALIDATED)
            // A missing key gives an empty list instead of null, which keeps the property
            // non-null.
            answerIdSelectedList =
                savedInstanceState.getIntegerArrayList(STATE_ANSWER_ID_SELECTED) ?: ArrayList()
        }
    }

    /**
     * Shows the correctness view and the explanation again only if the question was already
     * validated, for example after isValidated was restored from a bundle; subclasses call it once
     * their answer views exist.
     */
    fun displayQuestionValidated() {
        if (isValidated) {
            checkQuestionCorrectness()
            displayExplanation()
        }
    }

    override fun isAnswerSelected(): Boolean {
        return false
    }

    internal abstract fun checkSelectedAnswer(): Boolean

    companion object {

        fun createBundle(
            categoryName: String,
            quizId: Int,
            quizName: String,
            quizType: Quiz.QuizType,
            questionPosition: Int,
            questionId: Int
        ): Bundle {
            return QuestionFragment.createBundle(
                categoryName,
                quizId,
                quizName,
                quizType,
                questionPosition,
                questionId
            )
        }
    }

    /**
     * The question correctness is only checked here for a STORED quiz.
     */
    override fun validateQuestion(updateView: Boolean) {
        // With updateView false only the answers are saved; with true the question is also marked
        // validated and the host is notified before any STORED-quiz feedback.
        if (updateView) {
            isValidated = true
            questionEventListener.onQuestionValidated()

            if (quizType === Quiz.QuizType.STORED) {
                checkQuestionCorrectness()
                displayExplanation()
            }
        }
        // Runs on every call, so the selection is saved even when the view is left unchanged.
        saveAnswers()
    }


    private fun saveAnswers() {
        val questionRepository =
            (requireActivity().application as SuperSecoursApplication).questionRepository
        // Builds the save use case for the current user, question and quiz, runs it on the IO
        // scheduler and delivers its result to PutSingleObserver on the main thread.
        SetAnswerList(questionRepository)
            .buildUseCaseSingle(
                (requireActivity().application as SuperSecoursApplication).userSuperSecoursId,
                questionId, quizType, quizId, answerIdSelectedList
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PutSingleObserver())
    }

    internal abstract fun checkQuestionCorrectness()

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_IS_QUESTION_VALIDATED, isValidated)
        outState.putIntegerArrayList(STATE_ANSWER_ID_SELECTED, answerIdSelectedList)
        super.onSaveInstanceState(outState)
    }

}
