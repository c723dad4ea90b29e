/*
 * Builds the answer area of a multiple-choice question and shows its title and optional image in
 * views found under the given root view. renderDetail is the entry point. It fills the title, then
 * adds each sub-question to the caller's container: a numbered heading when there are several
 * sub-questions, then one row of selectable answer views. It shows the image last. The position
 * counter is state shared by the title and the sub-question headings, and it moves forward as
 * headings are added. Each created answer view is also appended to the caller's list, so the
 * caller can read selection state from it later.
 */
package com.garrino.supersecours.ui.fragment.quiz

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.garrino.supersecours.R
import com.garrino.supersecours.model.QuestionDetailsModel
import com.garrino.supersecours.ui.view.quiz.AnswerSelectableNoTextView
import com.garrino.supersecours.ui.view.quiz.AnswerSelectableTextView
import com.garrino.supersecours.ui.view.quiz.AnswerSelectableView
import com.garrino.supersecours.ui.view.quiz.SubQuestionView
import com.garrino.supersecours.utils.ImageCallback
import com.garrino.supersecours.utils.loadMediaQuestion

/**
 * position is the number printed in titles. It is a var that grows by one for each sub-question
 * heading, so a second renderDetail call on the same instance continues from where the first one
 * stopped.
 */
class AnswerSelectableDelegate(view: View, private var position: Int, private val onClickImageListener: OnClickImageListener) {

	/**
	 * These lookups are lazy, so the views are resolved on first use during rendering, not when
	 * the delegate is built.
	 */
	private val textQuestionView: TextView by lazy { view.findViewById(R.id.text_question) as TextView }

	private val imageQuestionView: ImageView by lazy { view.findViewById(R.id.image_question) as ImageView }
	private val imageZoomView: ImageView by lazy { view.findViewById(R.id.image_zoom) as ImageView }
	private val imageErrorView: TextView by lazy { view.findViewById(R.id.image_error) as TextView }

	/**
	 * True when there is no image or the image loaded; false while a load is pending or after it
	 * failed.
	 */
	private var isImageSuccess: Boolean = false

	/**
	 * A null answerIdSelectedList means no answer is preselected. Each answer view is tagged with
	 * its answer model, so the caller can map a selected view back to its answer.
	 */
	fun renderDetail(context: Context,
					 contentQuestion: ViewGroup,
					 questionDetailsModel: QuestionDetailsModel,
					 answerSelectableViewList: MutableList<AnswerSelectableView>,
					 answerIdSelectedList: List<Int>?) {

		renderTitle(context, questionDetailsModel)

		for (subQuestionDetailsModel in questionDetailsModel.subQuestionDetailsList) {

			// Headings appear only when there are several sub-questions. With just one,
			// renderTitle shows its text in textQuestionView instead.
			if (questionDetailsModel.subQuestionDetailsList.size > 1) {

				val subQuestion = subQuestionDetailsModel.text
				if (subQuestion != null) {
					val subQuestionView = SubQuestionView(context)
					// Example: with position 3, the first heading is numbered 3 and the second 4.
					val string = context.getString(R.string.question_title, position, subQuestion)
					subQuestionView.setText(string)

					position += 1
					contentQuestion.addView(subQuestionView)
				}
			}

			// The first answer decides both the row orientation and the view type for all answers
			// in this sub-question, so each sub-question needs at least one answer.
			val linearLayout = LinearLayout(context)
			linearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

			// Answers are labelled A, B, C... in order
			var letterToHash = 'A'
			// Answers without text are laid out side by side, text answers one below the other
			val hasText: Boolean = if (TextUtils.isEmpty(subQuestionDetailsModel.answerDetailsList[0].text)) {
				linearLayout.orientation = LinearLayout.HORIZONTAL
				false
			} else {
				linearLayout.orientation = LinearLayout.VERTICAL
				true
			}
			for (answerDetailsModel in subQuestionDetailsModel.answerDetailsList) {

				val view: AnswerSelectableView = if (hasText) {
					AnswerSelectableTextView(context, letterToHash)
				} else {
					AnswerSelectableNoTextView(context, letterToHash)
				}

				// Advanced after the view is built, so the first answer gets 'A'. The letter
				// restarts at 'A' for each sub-question because it is declared inside the loop.
				letterToHash++
				view.tag = answerDetailsModel

				if (hasText) {
					val responseText = answerDetailsModel.text
					if (!TextUtils.isEmpty(responseText)) {
						// API 24 and later use the mode-taking fromHtml; older versions use the
						// deprecated single-argument form. Empty answer text leaves the view
						// without text.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							(view as AnswerSelectableTextView).setText(Html.fromHtml(responseText, Html.FROM_HTML_MODE_LEGACY))
						} else {
							@Suppress("DEPRECATION")
							(view as AnswerSelectableTextView).setText(Html.fromHtml(responseText))
						}
					}
				}

				// An answer is selected when its id appears in the list. Duplicate ids just set
				// the flag again.
				answerIdSelectedList?.forEach { responseId ->
					if (answerDetailsModel.id == responseId) {
						view.isSelected = true
					}
				}

				answerSelectableViewList.add(view)
				linearLayout.addView(view)
			}

			contentQuestion.addView(linearLayout)
		}

		// nbAnswers receives the number of sub-questions, not answers. The explanation card uses
		// it to choose between singular and plural titles.
		questionDetailsModel.nbAnswers = questionDetailsModel.subQuestionDetailsList.size
		renderImage(questionDetailsModel)
	}

	private fun renderImage(questionDetailsModel: QuestionDetailsModel) {
		if (TextUtils.isEmpty(questionDetailsModel.imageId)) {
			imageQuestionView.visibility = View.GONE
			imageErrorView.visibility = View.GONE
			imageZoomView.visibility = View.GONE
			isImageSuccess = true
		} else {
			// Reset before the asynchronous load. The zoom icon appears only on success and the
			// error text only on failure.
			isImageSuccess = false
			imageQuestionView.visibility = View.VISIBLE
			imageErrorView.visibility = View.GONE
			imageZoomView.visibility = View.GONE

			imageQuestionView.setOnClickListener({
				// A tap on the image reports the question's image id to the listener.
				onClickImageListener.onImageClick(questionDetailsModel.imageId ?: "")
			})

			loadMediaQuestion(questionDetailsModel.imageId ?: "", imageQuestionView, object : ImageCallback {
				override fun onSuccess() {
					isImageSuccess = true
					imageErrorView.visibility = View.GONE
					imageZoomView.visibility = View.VISIBLE
				}

				override fun onError() {
					isImageSuccess = false
					imageErrorView.visibility = View.VISIBLE
					imageZoomView.visibility = View.GONE
				}
			})
		}
	}

	private fun renderTitle(context: Context, questionDetailsModel: QuestionDetailsModel) {
		// The title comes from the first sub-question, so the list must not be empty. The title
		// does not advance position.
		val questionText = questionDetailsModel.subQuestionDetailsList[0].text

		// Hidden when there are several sub-questions, because each of them gets its own heading.
		if (TextUtils.isEmpty(questionText) || questionDetailsModel.subQuestionDetailsList.size > 1) {
			textQuestionView.visibility = View.GONE
			return
		}

		textQuestionView.visibility = View.VISIBLE

		val string = context.getString(R.string.question_title, position, questionText)
		textQuestionView.setText(string)
	}


	/**
	 * Receives the image id of the question whose image was tapped.
	 */
	interface OnClickImageListener {
		fun onImageClick(okulusId: String)
	}
}
