/*
 * Shows the graded result of one question whose answers are picked from a list. Once the view
 * exists, onViewCreated builds an AnswerSelectableDelegate, and renderDetails has that delegate
 * fill answerSelectableViewList. The base renderDetails then calls drawAnswers, which marks each
 * view from the AnswerResultDetailsModel stored in its tag. nbAnswersWrong reads the same tags, so
 * both depend on the delegate having filled the list first.
 */
package com.garrino.supersecours.ui.fragment.quiz.result

import android.os.Bundle
import android.view.View

import androidx.annotation.IntRange

import com.garrino.supersecours.R
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.AnswerResultDetailsModel
import com.garrino.supersecours.model.QuestionDetailsModel
import com.garrino.supersecours.ui.fragment.dialog.ImageZoomDialogFragment
import com.garrino.supersecours.ui.fragment.quiz.AnswerSelectableDelegate
import com.garrino.supersecours.ui.fragment.quiz.QuestionFragment
import com.garrino.supersecours.ui.view.quiz.AnswerSelectableView

class QuestionResultAnswerSelectableFragment : QuestionResultFragment() {

    /**
     * Filled by the delegate in renderDetails. Every view's tag must hold an
     * AnswerResultDetailsModel, or the casts below throw ClassCastException.
     */
    private val answerSelectableViewList: ArrayList<AnswerSelectableView> = ArrayList()
    private lateinit var answerSelectableDelegate: AnswerSelectableDelegate

    override val layoutId: Int
        get() = R.layout.fragment_question_result_answer_text

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before renderDetails, because the lateinit delegate is read there.
        answerSelectableDelegate = AnswerSelectableDelegate(view, questionPosition, object : AnswerSelectableDelegate.OnClickImageListener {
            override fun onImageClick(okulusId: String) {

                // The tag lookup keeps a second tap from adding another zoom fragment while one is
                // already attached.
                if (childFragmentManager.findFragmentByTag("ImageZoomDialogFragment") == null) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(ImageZoomDialogFragment.newInstance(okulusId), "ImageZoomDialogFragment")
                    transaction.commit()
                }
            }
        })
    }

    override fun renderDetails(questionDetailsModel: QuestionDetailsModel) {
        // Fills the view list before super.renderDetails, because its drawAnswers call iterates
        // that list.
        answerSelectableDelegate.renderDetail(requireContext(), contentQuestion, questionDetailsModel, answerSelectableViewList, null)
        super.renderDetails(questionDetailsModel)
    }

    /**
     * Counts answers whose selection disagrees with validity: a valid one left unselected, or an
     * invalid one selected. Example: if A and B are valid and A and C are selected, B is missed
     * and C is wrong, giving 2.
     */
    override val nbAnswersWrong: Int get() {
        var nbWrong = 0
        for (answerSelectableView in answerSelectableViewList) {
            val answerSelectableModel = answerSelectableView.tag as AnswerResultDetailsModel
            if (!answerSelectableModel.isSelected && answerSelectableModel.isValid
                    || answerSelectableModel.isSelected && !answerSelectableModel.isValid)
                nbWrong++
        }
        return nbWrong
    }

    override fun drawAnswers() {
        for (answerSelectableView in answerSelectableViewList) {
            val answerSelectableModel = answerSelectableView.tag as AnswerResultDetailsModel

            // The view first mirrors what the user picked, then updateState receives whether that
            // answer was valid.
            answerSelectableView.isSelected = answerSelectableModel.isSelected
            answerSelectableView.updateState(answerSelectableModel.isValid)
        }
    }

    companion object {

        fun newInstance(categoryName: String,
                        quizId: Int,
                        quizName: String,
                        quizType: Quiz.QuizType,
                        @IntRange(from = 0)
                        questionPosition: Int,
                        @IntRange(from = 1)
                        questionId: Int): QuestionResultAnswerSelectableFragment {

            // The IntRange annotations only inform lint; no check is made here.
            val bundle = QuestionFragment.createBundle(categoryName, quizId, quizName, quizType, questionPosition, questionId)

            val f = QuestionResultAnswerSelectableFragment()
            f.arguments = bundle

            return f
        }
    }

}
