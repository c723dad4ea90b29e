/*
 * Shows a modal that offers premium access and cannot be dismissed by tapping outside it.
 * newInstance stores the source, target, title, message and optional button label in the arguments
 * bundle. Lazy properties read those values back when the view is filled in. Each button logs an
 * analytics event built from the source and the answer, then reports the target to the parent
 * fragment through PremiumAccessListener. onStart sizes the window once it exists.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.garrino.supersecours.R
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.ui.fragment.BaseDialogFragment
import kotlinx.android.synthetic.main.fragment_dialog_premium.*

private const val KEY_SOURCE = "SOURCE"

private const val KEY_TARGET = "TARGET"

private const val KEY_STRING_TITLE = "KEY_STRING_TITLE"

private const val KEY_STRING_DESC = "KEY_STRING_DESC"

private const val KEY_STRING_BUTTON = "KEY_STRING_BUTTON"

class PremiumAccessDialogFragment : BaseDialogFragment() {

    enum class Source {
        QUIZ,
        LESSON,
        MOCK_EXAM
    }

    interface PremiumAccessListener {
        fun onClickLaterPremiumAccess(target: Int)
        fun onClickPremiumAccess(target: Int)
    }

    companion object {

        const val TAG = "PremiumAccessDialogFragment"

        /**
         * When buttonLabel is null, no label key is stored, so the dialog later shows the default
         * offers text.
         */
        fun newInstance(source: Source, target: Int, title: String, message: String, buttonLabel: String? = null): PremiumAccessDialogFragment {
            val dialog = PremiumAccessDialogFragment()
            val arguments = Bundle().apply {
                putInt(KEY_TARGET, target)
                putString(KEY_STRING_TITLE, title)
                putString(KEY_STRING_DESC, message)
                putSerializable(KEY_SOURCE, source)
                buttonLabel?.let {
                    putString(KEY_STRING_BUTTON, buttonLabel)
                }
            }
            dialog.arguments = arguments
            return dialog
        }
    }


    /**
     * The target is passed back unchanged to the listener; -1 is used only if no arguments bundle
     * exists.
     */
    private val target: Int by lazy { arguments?.getInt(KEY_TARGET) ?: -1 }
    private val title: String by lazy { arguments?.getString(KEY_STRING_TITLE) ?: "" }
    private val message: String by lazy { arguments?.getString(KEY_STRING_DESC) ?: "" }
    /**
     * requireArguments throws if there is no bundle. When the key is absent, the default comes
     * from resources, so this must be read while the fragment is attached. It is first read in
     * onViewCreated.
     */
    private val buttonLabel: String by lazy {
        if (requireArguments().containsKey(KEY_STRING_BUTTON)) {
            arguments?.getString(KEY_STRING_BUTTON) ?: ""
        } else {
            getString(R.string.check_offers)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_premium, container)
        dialog?.also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // With cancelling disabled, the two buttons are the only way to respond.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cancelButton.setOnClickListener {
            trackAnswer(false)

            // Only a parent fragment is notified; an activity host gets no callback, though the
            // analytics event is still logged.
            parentFragment?.let {
                (it as PremiumAccessListener).onClickLaterPremiumAccess(target)
            }
        }

        premiumButton.setText(buttonLabel)
        premiumButton.setOnClickListener {
            trackAnswer(true)

            parentFragment?.let {
                (it as PremiumAccessListener).onClickPremiumAccess(target)
            }
        }
        titleDialog.setText(title)
        textDialog.setText(message)
    }

    override fun onStart() {
        super.onStart()
        if (dialog?.window == null) return

        // Set the width of the dialog proportional to 90% of the screen width

        val display = this.requireActivity().windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val parameters = dialog?.window?.attributes
        val maxWidth = resources.getDimensionPixelSize(R.dimen.max_width)
        // The width is the smaller of 90% of the display width and the max_width dimension. For
        // example, a 1080 px screen gives 972, which is then capped at max_width if that is
        // smaller.
        val width = (point.x * 0.9).toInt()
        parameters?.width = if (width < maxWidth) width else maxWidth
        parameters?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = parameters as WindowManager.LayoutParams
    }

    private fun trackAnswer(isAnswerPositive: Boolean) {
        // The cast expects the source stored by newInstance; each Source value together with the
        // answer selects exactly one event name.
        val source = arguments?.getSerializable(KEY_SOURCE) as Source

        val eventName = when (source) {
            Source.QUIZ -> {
                if (isAnswerPositive) "modale_quiz_premium_oui"
                else "modale_quiz_premium_non"
            }
            Source.LESSON -> {
                if (isAnswerPositive) "modale_cours_premium_oui"
                else "modale_cours_premium_no"
            }
            Source.MOCK_EXAM -> {
                if (isAnswerPositive) "modale_exam_blanc_premium_oui"
                else "modale_exam_blanc_premium_non"
            }
        }

        // The event is logged only while a context is available.
        context?.run {
            val analytics = AnalyticsEngine(this)
            analytics.logEvent(eventName)
        }
    }
}
