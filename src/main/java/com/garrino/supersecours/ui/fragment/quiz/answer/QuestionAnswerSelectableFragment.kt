/*
 * Answer screen for questions whose answers are selectable views grouped by sub-question. A
 * delegate renders the views into answerSelectableViewList. A shared click listener then toggles
 * entries in the inherited answerIdSelectedList and tells the host whether every sub-question has
 * an answer. After validation the views are disabled and marked right or wrong, and nbAnswersWrong
 * scores the selection against each answer's isValid flag.
 */
package com.garrino.supersecours.ui.fragment.quiz.answer

import android.os.Bundle
import android.view.View
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.AnswerDetailsModel
import com.garrino.supersecours.model.QuestionDetailsModel
import com.garrino.supersecours.ui.fragment.dialog.ImageZoomDialogFragment
import com.garrino.supersecours.ui.fragment.quiz.AnswerSelectableDelegate
import com.garrino.supersecours.ui.view.quiz.AnswerSelectableView

class QuestionAnswerSelectableFragment : QuestionAnswerFragment() {

    private lateinit var answerSelectableDelegate: AnswerSelectableDelegate
    private val answerSelectableViewList = ArrayList<AnswerSelectableView>()

    /**
     * Toggles the tapped view and applies the same change to answerIdSelectedList. For
     * SELECTABLE_SINGLE questions, selecting an answer clears any other selected answer in the
     * same sub-question: with answers 1 and 2 in one sub-question, answer 3 in another, and [1, 3]
     * selected, tapping 2 gives [3, 2].
     */
    private val onAnswerClickListener = View.OnClickListener { v ->
        v.isSelected = !v.isSelected
        val answerDetailsModel = v.tag as AnswerDetailsModel
        if (v.isSelected) {
            answerIdSelectedList.add(answerDetailsModel.id)
            if (questionDetailsModel.type === Question.Type.SELECTABLE_SINGLE) {
                for (view in answerSelectableViewList) {
                    if (v !== view) {
                        val answerDetailsModel1 = view.tag as AnswerDetailsModel
                        if (answerIdSelectedList.contains(answerDetailsModel1.id)
                            && answerDetailsModel1.subQuestionId == answerDetailsModel.subQuestionId
                        ) {
                            view.isSelected = false
                            answerIdSelectedList.remove(answerDetailsModel1.id)
                        }
                    }
                }
            }
        } else {
            if (answerIdSelectedList.contains(answerDetailsModel.id)) {
                answerIdSelectedList.remove(answerDetailsModel.id)
            }
        }
        // After every tap, reports to the host whether each sub-question now has at least one
        // selection.
        questionEventListener.onClickQuestionAnswer(checkSelectedAnswer())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        answerSelectableDelegate =
            AnswerSelectableDelegate(view, questionPosition, object : AnswerSelectableDelegate.OnClickImageListener {
                override fun onImageClick(okulusId: String) {
                    // Looking up the tag first stops repeated taps from adding a second zoom
                    // dialog while one is already showing.
                    if (childFragmentManager.findFragmentByTag("ImageZoomDialogFragment") === null) {
                        val ft = childFragmentManager.beginTransaction()
                        ft.add(ImageZoomDialogFragment.newInstance(okulusId), "ImageZoomDialogFragment")
                        ft.commit()
                    }

                }
            })
    }

    override fun renderDetails(questionDetailsModel: QuestionDetailsModel) {
        super.renderDetails(questionDetailsModel)

        // The delegate fills answerSelectableViewList from the model and receives the current
        // selection.
        answerSelectableDelegate.renderDetail(
            requireContext(),
            this.contentQuestion,
            questionDetailsModel,
            answerSelectableViewList,
            this.answerIdSelectedList
        )

        for (view in answerSelectableViewList) {
            view.setOnClickListener(this.onAnswerClickListener)
        }

        // Called after the views and listeners exist, so an already validated question shows its
        // feedback again.
        displayQuestionValidated()
    }

    private fun debugQuestion() {
        for (view in answerSelectableViewList) {
            val answerDetailsModel = view.tag as AnswerDetailsModel
            view.updateDebugState(answerDetailsModel.isValid)
        }
    }

    /**
     * Returns false at the first sub-question that has none of its answers selected; with no
     * sub-questions it returns true.
     */
    override fun checkSelectedAnswer(): Boolean {
        for (subQuestionDetailsModel in questionDetailsModel.subQuestionDetailsList) {
            var selectedAnswerFound = false
            for (answerDetailsModel in subQuestionDetailsModel.answerDetailsList) {
                if (answerIdSelectedList.contains(answerDetailsModel.id)) {
                    selectedAnswerFound = true
                }
            }
            if (!selectedAnswerFound) {
                return false
            }
        }
        return true
    }

    /**
     * Disables every answer view so the selection can no longer change, then marks each view by
     * whether its answer is valid.
     */
    internal override fun checkQuestionCorrectness() {
        for (view in answerSelectableViewList) {
            view.isEnabled = false
            val answerDetailsModel = view.tag as AnswerDetailsModel
            view.updateState(answerDetailsModel.isValid)
        }
    }

    /**
     * For each sub-question, adds one if any valid answer is left unselected and one for each
     * selected invalid answer. Example: valid {1, 2}, invalid {3} and selected [1, 3] give 1 + 1 =
     * 2. A sub-question with no valid answers never costs that first point, because containsAll of
     * an empty list is true.
     */
    override val nbAnswersWrong: Int get() {
        var nbAnswersWrong = 0
        for (subQuestionDetailsModel in questionDetailsModel.subQuestionDetailsList) {
            val validAnswers = ArrayList<Int>()
            val nonValidAnswers = ArrayList<Int>()
            for (answerDetailsModel in subQuestionDetailsModel.answerDetailsList) {
                if (answerDetailsModel.isValid) {
                    validAnswers.add(answerDetailsModel.id)
                } else {
                    nonValidAnswers.add(answerDetailsModel.id)
                }
            }

            if (!answerIdSelectedList.containsAll(validAnswers)) {
                nbAnswersWrong++
            }
            for (id in nonValidAnswers) {
                if (answerIdSelectedList.contains(id)) {
                    nbAnswersWrong++
                }
            }
        }
        return nbAnswersWrong
    }

    override val layoutId: Int get() {
        return R.layout.fragment_question_answer_text
    }

    companion object {

        fun newInstance(
            categoryName: String,
            quizId: Int,
            quizName: String,
            quizType: Quiz.QuizType,
            questionPosition: Int,
            questionId: Int
        ): QuestionAnswerSelectableFragment {
            // Packs the quiz and question identifiers into the fragment arguments through the base
            // class's bundle builder.
            val bundle = QuestionAnswerFragment.createBundle(
                categoryName,
                quizId, quizName, quizType, questionPosition, questionId
            )
            val fragment = QuestionAnswerSelectableFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
