/*
 * Shows a dialog, which back presses and outside touches do not close, where the user reports a
 * problem with a lesson or a quiz question. The factories put the content id and name, plus a
 * question id and position for quizzes, into the arguments. Whether a question id is present later
 * decides which report is sent. Once the view exists, the presenter is initialized and asked for
 * reasons in the device language, and it calls back displayForm, which fills the spinner and wires
 * the buttons. Sending checks the reason and comment, then builds a body with app, database and
 * device details. The presenter answers with onReportSent or onFailSendingReport, and each of
 * these dismisses the dialog.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat

import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.domain.report.ReportContentReason
import com.garrino.supersecours.domain.report.interactor.GetReportReasonList
import com.garrino.supersecours.domain.report.interactor.ReportLesson
import com.garrino.supersecours.domain.report.interactor.ReportQuiz
import com.garrino.supersecours.presenter.ReportContentPresenter
import com.garrino.supersecours.ui.fragment.BaseDialogFragment
import com.garrino.supersecours.utils.getDataBase
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.view.ReportContentView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

/**
 * Argument keys: both factories write the content id and name under these keys, while only
 * newInstanceQuiz writes the two question keys.
 */
private const val KEY_CONTENT_ID = "QUIZ_ID"

private const val KEY_CONTENT_NAME = "QUIZ_NAME"

private const val KEY_QUESTION_ID = "QUESTION_ID"

private const val KEY_QUESTION_POSITION = "QUESTION_POSITION"

/**
 * Sentinel ids for two extra entries appended after the real reasons; validateForm refuses either
 * one as a selection, and fillTextView colours them gray and red.
 */
private const val REASON_PLACEHOLDER_ID = "placeholder_spinner_id"

private const val REASON_ERROR_ID = "error_spinner_id"

class ReportIssueDialogFragment : BaseDialogFragment(), ReportContentView {

    private val contentId by lazy { requireArguments().getInt(KEY_CONTENT_ID) }

    private val contentName by lazy { requireArguments().getString(KEY_CONTENT_NAME)!! }

    /**
     * Null when the fragment was built by newInstanceLesson, since only the quiz factory puts this
     * key; reportContent uses that null to send a lesson report instead of a quiz report.
     */
    private val questionId by lazy {
        if (requireArguments().containsKey(KEY_QUESTION_ID)) arguments?.getInt(KEY_QUESTION_ID) else null
    }

    /**
     * Written together with questionId by newInstanceQuiz, so it is non-null whenever questionId
     * is, and the !! in reportContent relies on that.
     */
    private val questionPosition by lazy {
        if (requireArguments().containsKey(KEY_QUESTION_POSITION)) requireArguments().getInt(KEY_QUESTION_POSITION) else null
    }

    /**
     * Built on first access in onViewCreated. It needs the fragment attached because it casts the
     * activity's application to SuperSecoursApplication to get the repository that the three use
     * cases share.
     */
    private val presenter by lazy {
        val app = activity?.application as SuperSecoursApplication
        val reportRepository = app.reportRepository
        ReportContentPresenter(
            GetReportReasonList(reportRepository),
            ReportQuiz(reportRepository),
            ReportLesson(reportRepository)
        )
    }

    companion object {
        const val TAG = "ReportIssueDialogFragment"

        fun newInstanceQuiz(
            quizId: Int,
            quizName: String,
            questionId: Int,
            questionPosition: Int
        ) = ReportIssueDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_CONTENT_ID, quizId)
                putString(KEY_CONTENT_NAME, quizName)
                putInt(KEY_QUESTION_ID, questionId)
                putInt(KEY_QUESTION_POSITION, questionPosition)
            }
        }

        fun newInstanceLesson(lessonId: Int, lessonName: String) = ReportIssueDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_CONTENT_ID, lessonId)
                putString(KEY_CONTENT_NAME, lessonName)
            }
        }
    }

    /**
     * Explicitly calls ReportContentView's default implementation of this method.
     */
    override fun manageLoadingError(e: Throwable) = super<ReportContentView>.manageLoadingError(e)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogView = inflater.inflate(R.layout.fragment_dialog_report_issue, container)

        // Drops the title bar and makes the window background transparent, so only the inflated
        // layout is visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dialog closes only through the cancel button, an error callback, or the end of a
        // report attempt.
        isCancelable = false

        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize must run before the reasons are requested, so the presenter has this view to
        // call back. If the first locale is missing or has no language, no request is made and
        // displayForm is never called.
        presenter.initialize(this)
        ConfigurationCompat.getLocales(resources.configuration)[0]?.language?.let { language ->
            presenter.getReportReasonList(language)
        }
    }

    /**
     * Called by the presenter with the reasons; the click listeners are attached here, once the
     * list has arrived.
     */
    override fun displayForm(reasonList: List<ReportContentReason>) {
        requireView().findViewById<ScrollView>(R.id.form_scroll_view).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.sendIssue).setOnClickListener {
            if (validateForm()) reportContent()
        }
        initSpinner(reasonList)
    }

    /**
     * The message argument is not displayed; a fixed string appears on the activity's content
     * view, which stays on screen after this dialog is dismissed.
     */
    override fun showError(message: String) {
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                getString(R.string.media_error),
                Snackbar.LENGTH_LONG
            ).show()
        }
        dismiss()
    }

    override fun showErrorInternet() {
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                getString(R.string.no_network_connection),
                Snackbar.LENGTH_LONG
            ).show()
        }
        dismiss()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.report_progress_bar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.report_progress_bar).visibility = View.GONE
    }

    private fun initSpinner(reportReasonList: List<ReportContentReason>) {
        // Copies the list, then appends the placeholder at index n and the error entry at index
        // n+1, where n is the number of real reasons. With 3 reasons the list holds 5 items: the
        // placeholder sits at 3, the error entry at 4, and index 3 is selected at first.
        val spinnerData = reportReasonList.toMutableList()
        spinnerData.add(ReportContentReason(REASON_PLACEHOLDER_ID, getString(R.string.report_reason_placeholder)))
        spinnerData.add(ReportContentReason(REASON_ERROR_ID, getString(R.string.report_issue_no_reason)))

        requireView().findViewById<Spinner>(R.id.reportIssueReason).apply {
            adapter = createReasonSpinnerAdapter(spinnerData)
            setSelection(reportReasonList.size)
        }
    }

    private fun createReasonSpinnerAdapter(itemList: List<ReportContentReason>) =
        object : ArrayAdapter<ReportContentReason>(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            itemList
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = fillTextView(
                position,
                super.getView(
                    position,
                    convertView,
                    parent
                ) as TextView
            )

            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ) = fillTextView(
                position,
                super.getDropDownView(
                    position,
                    convertView,
                    parent
                ) as TextView
            )

            // Hides the two appended entries from the dropdown. With 5 items the count is 3, so
            // only the real reasons are listed, while getItem still reaches indexes 3 and 4
            // through the full list.
            override fun getCount(): Int = itemList.count() - 2

            // Shared by the closed spinner and the dropdown rows: the placeholder is gray, the
            // error entry red and real reasons black. A colour is set for every item because rows
            // can be reused through convertView.
            private fun fillTextView(position: Int, textView: TextView): TextView {
                val item: ReportContentReason? = getItem(position)
                if (item != null) {
                    textView.text = item.name
                    when (item.id) {
                        REASON_PLACEHOLDER_ID -> textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                android.R.color.darker_gray
                            )
                        )
                        REASON_ERROR_ID -> textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                android.R.color.holo_red_light
                            )
                        )
                        else -> textView.setTextColor(Color.BLACK)
                    }
                }
                return textView
            }
        }

    /**
     * Null when nothing is selected or when the selected item is not a ReportContentReason.
     */
    private fun getSelectedReportReason() = requireView().findViewById<Spinner>(R.id.reportIssueReason).selectedItem as? ReportContentReason

    /**
     * True only when a real reason is chosen and, for the reason with id "other", the trimmed
     * comment is not blank.
     */
    private fun validateForm(): Boolean {
        val comment = requireView().findViewById<TextInputLayout>(R.id.reportIssueComment).editText!!.text.toString().trim()
        val reason = getSelectedReportReason()

        //check reason
        if (reason == null || reason.id == REASON_PLACEHOLDER_ID || reason.id == REASON_ERROR_ID) {
            // Selects the red error entry: count leaves out the two appended items, so count + 1
            // is the error index, which is 4 when there are 3 reasons.
            requireView().findViewById<Spinner>(R.id.reportIssueReason).setSelection(requireView().findViewById<Spinner>(R.id.reportIssueReason).count + 1)
            return false
        }
        //if 'other' reason, check if comment is filled
        if (reason.id == "other" && comment.isBlank()) {
            requireView().findViewById<TextInputLayout>(R.id.reportIssueComment).error = getString(R.string.report_issue_no_comment)
            return false
        }
        return true
    }

    private fun reportContent() {
        hideKeyboard()
        // The non-null cast holds because the send button calls this only after validateForm has
        // accepted a ReportContentReason.
        val reason = requireView().findViewById<Spinner>(R.id.reportIssueReason).selectedItem as ReportContentReason
        if (questionId == null) {
            presenter.reportLesson(reason.id, contentId, contentName, buildCommentLesson())
        } else {
            presenter.reportQuiz(reason.id, contentId, contentName, questionPosition!!, buildCommentQuiz())
        }
    }

    /**
     * The argument order must match the placeholders of report_issue_lesson_body: app version,
     * database, user comment, then device maker, model, release and API level.
     */
    private fun buildCommentLesson() = getString(
        R.string.report_issue_lesson_body,
        getTagAppVersion(),
        getDataBase(requireContext()),
        requireView().findViewById<TextInputLayout>(R.id.reportIssueComment).editText?.text.toString(),
        Build.MANUFACTURER,
        Build.MODEL,
        Build.VERSION.RELEASE,
        Build.VERSION.SDK_INT
    )

    /**
     * Same as the lesson body, with the question position inserted after the database to match
     * report_issue_quiz_body.
     */
    private fun buildCommentQuiz() = getString(
        R.string.report_issue_quiz_body,
        getTagAppVersion(),
        getDataBase(requireContext()),
        questionPosition,
        requireView().findViewById<TextInputLayout>(R.id.reportIssueComment).editText?.text.toString(),
        Build.MANUFACTURER,
        Build.MODEL,
        Build.VERSION.RELEASE,
        Build.VERSION.SDK_INT
    )

    /**
     * Returns the installed versionName, or null if the context is gone or no version name is set.
     * When the package lookup throws, it logs the exception and returns "UNKNOWN_VERSION".
     */
    private fun getTagAppVersion(): String? {
        return try {
            val packageInfo = context?.packageManager?.getPackageInfo(requireContext().applicationContext.packageName, 0)
            packageInfo?.versionName
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            log(TAG, nameNotFoundException)
            "UNKNOWN_VERSION"
        }
    }

    private fun hideKeyboard() {
        // Guarded because it also runs from onDetach, when the view or context may no longer exist
        // and requireView or requireContext would throw.
        if (view != null && context != null) {
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(requireView().windowToken, 0)
        }
    }

    /**
     * Dismisses first, then shows the result on the activity's content view so the message remains
     * without the dialog.
     */
    override fun onReportSent() {
        dismiss()
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                R.string.report_issue_success_send_mail,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Logs the cause, dismisses, and shows a generic failure message on the activity's content
     * view.
     */
    override fun onFailSendingReport(throwable: Throwable) {
        log(TAG, throwable)
        dismiss()
        activity?.let {
            Snackbar.make(
                it.findViewById(android.R.id.content),
                R.string.report_issue_error_send_mail,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onDetach() {
        hideKeyboard()
        super.onDetach()
    }

    override fun onDestroy() {
        // Lets the presenter stop its work before the fragment is destroyed.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        // Runs after super.onStart(), which for a DialogFragment shows the dialog, so these
        // attributes replace the window's default size.
        super.onStart()
        dialog?.window?.let { window ->
            val point = Point()
            requireActivity().windowManager.defaultDisplay.getSize(point)
            val maxWidthPixel = resources.getDimensionPixelSize(R.dimen.max_width)
            // The width is 90% of the screen width, capped at max_width. A 1080 px wide screen
            // gives 972, and if max_width resolves to 800 px the dialog is 800 px wide.
            val widthPixel = (point.x * 0.9).toInt()

            val params = window.attributes
            params?.let {
                it.width = Math.min(widthPixel, maxWidthPixel)
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
    }
}
