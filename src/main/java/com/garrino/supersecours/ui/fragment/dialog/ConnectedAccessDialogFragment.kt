/*
 * Shows a dialog inviting the user to sign in, with a title and message from its arguments plus a
 * source value saying where it was opened from. Each of the two buttons first records the answer
 * through trackAnswer, then calls the matching ConnectedAccessListener method on the parent
 * fragment, or on the activity when there is no parent. The window is made title-less and
 * transparent on creation and sized to the screen in onStart.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.garrino.supersecours.R
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.ui.fragment.BaseDialogFragment

private const val KEY_STRING_TITLE = "KEY_STRING_TITLE"
private const val KEY_STRING_DESC = "KEY_STRING_DESC"
private const val KEY_SOURCE = "SOURCE"

class ConnectedAccessDialogFragment : BaseDialogFragment() {

    // region Constants

    companion object {
        const val TAG = "ConnectedAccessDialogFragment"

        /**
         * source is stored as a Serializable enum value, which trackAnswer reads back on every
         * click to decide whether to log analytics.
         */
        fun newInstance(source: Source, title: String?, message: String): ConnectedAccessDialogFragment {
            val fragment = ConnectedAccessDialogFragment()
            val bundle = Bundle().apply {
                putString(KEY_STRING_TITLE, title)
                putString(KEY_STRING_DESC, message)
                putSerializable(KEY_SOURCE, source)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    // endregion

    // region Listener

    interface ConnectedAccessListener {
        /**
         * onClickSubscribe answers the sign-in button and onClickSubscribeLater the later button;
         * each is called only after the answer has been tracked.
         */
        fun onClickSubscribe()
        fun onClickSubscribeLater()
    }

    // endregion

    // region Attributs

    private val message: String by lazy { arguments?.getString(KEY_STRING_DESC) ?: "" }
    /**
     * The empty-string fallback means title is never null, so the title view always receives text,
     * possibly empty.
     */
    private val title: String? by lazy { arguments?.getString(KEY_STRING_TITLE) ?: "" }

    // endregion

    // region Life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested here, before the dialog's content is built, and colour 0
        // gives a fully transparent window background.
        val rootView = inflater.inflate(R.layout.fragment_dialog_connected, container)
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracking runs before the listener is notified, so the analytics event is logged whatever
        // the listener then does.
        requireView().findViewById<Button>(R.id.signInButton).setOnClickListener {
            trackAnswer(true)

            // A parent fragment takes priority; otherwise any attached activity is cast to the
            // listener, so a host activity has to implement ConnectedAccessListener.
            if (parentFragment != null) {
                (parentFragment as ConnectedAccessListener).onClickSubscribe()
            } else {
                if (activity != null) {
                    (activity as ConnectedAccessListener).onClickSubscribe()
                }
            }
        }

        requireView().findViewById<Button>(R.id.laterButton).setOnClickListener {
            trackAnswer(false)

            if (parentFragment != null) {
                (parentFragment as ConnectedAccessListener).onClickSubscribeLater()
            } else {
                if (activity != null) {
                    (activity as ConnectedAccessListener).onClickSubscribeLater()
                }
            }
        }

        title?.let {
            requireView().findViewById<TextView>(R.id.titleDialog).text = it
        }

        // An empty message hides the text view rather than showing a blank line.
        if (message.isEmpty()) {
            requireView().findViewById<TextView>(R.id.textDialog).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textDialog).apply { text = message }
        }
    }

    // endregion

    // region Override methods

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            val display = requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val attributes = dialog?.window?.attributes
            val maxWidth = resources.getDimensionPixelSize(R.dimen.max_width)
            // 90% of the screen width, capped at max_width
            val minWidth = (size.x * 0.9).toInt()

            // Keeps the smaller width: a 720 px screen gives 648, which is used as long as
            // max_width is larger.
            attributes?.width = if (minWidth < maxWidth) minWidth else maxWidth
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Writing the attributes back is what makes the window apply the new width and
            // wrap-content height.
            dialog?.window?.attributes = attributes as WindowManager.LayoutParams

        }
    }

    private fun trackAnswer(isAnswerPositive: Boolean) {
        // Only the QUIZ source logs anything, picking the event name from the answer; OTHER
        // returns without logging, and QUIZ also logs nothing when the fragment has no context.
        when (arguments?.getSerializable(KEY_SOURCE) as Source) {
            Source.QUIZ -> context?.let {
                AnalyticsEngine(it).logEvent(
                        when (isAnswerPositive) {
                            true -> "modale_quiz_sso_oui"
                            else -> "modale_quiz_sso_non"
                        })
            }
            else ->
                //no-op
                return
        }
    }

    // endregion

    enum class Source {
        /**
         * QUIZ turns on answer tracking in trackAnswer; OTHER leaves it off.
         */
        QUIZ, OTHER
    }
}
