/*
 * Shows a small confirmation dialog whose title, message and button labels come from its argument
 * bundle, and reports the pressed button together with a caller-chosen target code. Each
 * newInstance overload funnels into the five-argument one, which fills the bundle, and lazy
 * properties read the bundle back on first use. onCreateView strips the window title and
 * background, onViewCreated fills and wires the views, and onStart sizes the window. A click goes
 * to the parent fragment if there is one, otherwise to the activity when it implements
 * AlertListener.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrino.supersecours.R
import com.garrino.supersecours.ui.fragment.BaseDialogFragment

/**
 * Bundle keys written by newInstance and read back by the lazy properties; both sides must use the
 * same constants.
 */
private const val KEY_TARGET = "TARGET"
private const val KEY_STRING_TITLE = "KEY_STRING_TITLE"
private const val KEY_STRING_DESC = "KEY_STRING_DESC"
private const val KEY_BUTTON_NEGATIVE = "BUTTON_NEGATIVE"
private const val KEY_BUTTON_POSITIVE = "BUTTON_POSITIVE"

class AlertDialogFragment : BaseDialogFragment() {

    // region Constants

    companion object {
        const val TAG = "AlertDialogFragment"

        const val RESULT_POSITIVE = 1
        const val RESULT_NEGATIVE = 2

        /**
         * Single-button variant with no title and a null negative label, so the negative button is
         * left untouched in onViewCreated.
         */
        fun newInstance(target: Int, message: String, textButtonPositive: String) =
                newInstance(target, null, message, textButtonPositive, null)


        fun newInstance(target: Int, message: String, textButtonPositive: String, textButtonNegative: String?) =
                newInstance(target, null, message, textButtonPositive, textButtonNegative)


        /**
         * target is echoed back unchanged in onClickAlert, so a host showing several alerts can
         * tell them apart: newInstance(3, ...) later answers with onClickAlert(3, RESULT_POSITIVE)
         * or onClickAlert(3, RESULT_NEGATIVE).
         */
        fun newInstance(target: Int, title: String?, message: String, textButtonPositive: String, textButtonNegative: String?): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_TARGET, target)
                putString(KEY_STRING_TITLE, title)
                putString(KEY_STRING_DESC, message)
                putString(KEY_BUTTON_POSITIVE, textButtonPositive)
                putString(KEY_BUTTON_NEGATIVE, textButtonNegative)
            }

            return fragment
        }
    }

    // endregion

    // region Listener

    interface AlertListener {
        fun onClickAlert(target: Int, result: Int)
    }

    // endregion

    // region Attributs

    private val target: Int by lazy { arguments?.getInt(KEY_TARGET) ?: -1 }
    /**
     * These lazy values read the bundle on first access in onViewCreated; title and
     * textButtonPositive fall back to an empty string, so neither is ever null despite its type,
     * while a missing negative label stays null and keeps the negative button unconfigured.
     */
    private val title: String? by lazy { arguments?.getString(KEY_STRING_TITLE)?:"" }
    private val message: String by lazy { arguments?.getString(KEY_STRING_DESC) ?: "" }
    private val textButtonPositive: String? by lazy { arguments?.getString(KEY_BUTTON_POSITIVE) ?: "" }
    private val textButtonNegative: String? by lazy { arguments?.getString(KEY_BUTTON_NEGATIVE) }

    // endregion

    // region Life cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature and the transparent background (colour 0) are set on the dialog before
        // its content is built, so only the inflated layout's own background shows.
        val rootView = inflater.inflate(R.layout.fragment_dialog_alert, container)
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The negative button only gets a label and a listener when a negative label was given;
        // otherwise it is skipped.
        if (textButtonNegative != null) {
            requireView().findViewById<Button>(R.id.negativeButton).apply {
                visibility = View.VISIBLE
                text = textButtonNegative
                // A plain "No" button gets the discreet transparent style
                if (TextUtils.equals(requireView().findViewById<Button>(R.id.negativeButton).text,
                                        view.context.getString(android.R.string.no))) {
                    // Looks the button up again by id, so these styles land on the same button
                    // already being configured.
                    requireView().findViewById<Button>(R.id.negativeButton).apply{
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.alert_dialog_nav_btn))
                        setBackgroundResource(R.drawable.bg_button_color_transparent)
                    }
                }
                // Clicks only report through onActivityResult; nothing in this class dismisses the
                // dialog.
                setOnClickListener { onActivityResult(target, RESULT_NEGATIVE) }
            }
        }

        requireView().findViewById<Button>(R.id.positiveButton).apply {
            text = textButtonPositive
            setOnClickListener { onActivityResult(target, RESULT_POSITIVE) }
        }

        // Because title falls back to an empty string, this block runs even when no title was
        // passed, showing the title view with empty text.
        title?.let {
            requireView().findViewById<TextView>(R.id.titleDialog).apply {
                text = it
                visibility = View.VISIBLE
            }
        }

        // An empty message hides the text view instead of leaving a blank gap under the title.
        if (message.isEmpty()) {
            requireView().findViewById<TextView>(R.id.textDialog).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textDialog).apply { text = message }
        }
    }

    // endregion

    // region Internal methods

    private fun onActivityResult(target: Int, result: Int) {
        // The parent fragment takes priority whenever one exists; the activity is notified only if
        // it implements AlertListener, otherwise the click is dropped.
        if (parentFragment != null) {
            (parentFragment as AlertListener).onClickAlert(target, result)
        } else {
            if (activity is AlertListener) {
                (activity as AlertListener).onClickAlert(target, result)
            }
        }
    }

    // endregion

    // region Override methods

    override fun onStart() {
        super.onStart()

        dialog?.window?.let {
            // The display size in pixels drives the dialog width.
            val display = requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val attributes = dialog?.window?.attributes
            val maxWidth = resources.getDimensionPixelSize(R.dimen.max_width)
            // 90% of the screen width, capped at max_width
            val minWidth = (size.x * 0.9).toInt()

            // Keeps the smaller value: a 1080 px wide screen gives 972, which is used if max_width
            // is 1000 but replaced by max_width if that is 800.
            attributes?.width = if (minWidth < maxWidth) minWidth else maxWidth
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning the attributes back makes the window apply the new width and the
            // wrap-content height.
            dialog?.window?.attributes = attributes as WindowManager.LayoutParams

        }
    }

    // endregion

}
