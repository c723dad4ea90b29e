/*
 * Shows a modal wait dialog with a spinner tinted in the primary colour and a caller-supplied
 * message. newInstance puts the message in the arguments Bundle, and the lazy message property
 * reads it back when onViewCreated binds the text. onCreateView removes the dialog title, clears
 * the window background and blocks cancelling. onStart then sizes the window to 90% of the screen
 * width, capped at max_width.
 */
package com.garrino.supersecours.ui.fragment.dialog

import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrino.supersecours.R
import com.garrino.supersecours.ui.fragment.BaseDialogFragment

private const val KEY_STRING_DESC = "KEY_STRING_DESC"

class WaitDialogFragment : BaseDialogFragment() {

    /**
     * Missing arguments or a missing key give an empty message rather than null.
     */
    private val message: String by lazy { arguments?.getString(KEY_STRING_DESC) ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_dialog_wait, container)

        val dialog = dialog
        if (dialog != null) {
            // Without a title bar and with a transparent background, only the layout's own shape
            // is drawn.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Back presses and outside touches do not close it, so the caller must dismiss it
        // explicitly.
        isCancelable = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set color spinner programmatically
        requireView().findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN)

        requireView().findViewById<TextView>(R.id.textDialog).text = message
    }

    override fun onStart() {
        super.onStart()
        if (dialog?.window != null) {
            val display = requireActivity().windowManager.defaultDisplay
            val screenSize = Point()
            display.getSize(screenSize)
            val params = dialog?.window?.attributes
            val maxWidth = resources.getDimensionPixelSize(R.dimen.max_width)
            // For example, a 1080 px wide screen gives 972; if max_width is 800 px, the width
            // becomes 800.
            val width = (screenSize.x * 0.9).toInt()
            params?.width = if (width < maxWidth) width else maxWidth
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = params!!
        }
    }


    companion object {

        const val TAG = "WaitDialogFragment"

        /**
         * Passing the message through arguments lets it survive the fragment being recreated.
         */
        fun newInstance(message: String): WaitDialogFragment {

            val fragment = WaitDialogFragment()
            val args = Bundle()
            args.putString(KEY_STRING_DESC, message)
            fragment.arguments = args

            return fragment
        }
    }

}
