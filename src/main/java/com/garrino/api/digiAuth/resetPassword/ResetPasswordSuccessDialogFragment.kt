/*
 * Shows a non-cancelable, title-less dialog confirming a password reset; only its button dismisses
 * it. onCreateView builds the content and configures the dialog, onStart sizes the window once it
 * exists, and onDestroyView drops the binding.
 */
package com.garrino.api.digiAuth.resetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.garrino.api.digiAuth.databinding.FragmentResetPasswordSuccessDialogBinding

class ResetPasswordSuccessDialogFragment : DialogFragment() {

    private var binding: FragmentResetPasswordSuccessDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentResetPasswordSuccessDialogBinding.inflate(inflater, container, false)
        // Must happen before the dialog's content is attached, which is why it is here rather than
        // in onStart.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches no longer close the dialog, leaving the understood
        // button as the only exit.
        isCancelable = false
        binding?.understoodButton?.setOnClickListener { dismiss() }
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.let { window ->
            val attributes = window.attributes
            // A fixed 440 dp width converted to pixels, e.g. 880 px at density 2; height wraps the
            // content.
            val width = (440 * resources.displayMetrics.density).toInt()
            attributes.width = width
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The attributes are written back so the window applies the new size.
            dialog?.window?.attributes = attributes
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        val TAG = ResetPasswordSuccessDialogFragment::class.java.simpleName

        fun newInstance(): ResetPasswordSuccessDialogFragment {
            return ResetPasswordSuccessDialogFragment()
        }
    }
}
