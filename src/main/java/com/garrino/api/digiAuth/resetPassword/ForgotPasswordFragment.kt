/*
 * Collects an email address for a password reset. The field is prefilled from the fragment
 * arguments, and the button is enabled only while the field holds text. On click, the address is
 * format-checked: a failure sets an error on the input layout, and a pass hands the email to the
 * hosting DigiAuthActivity. A KeyboardWatcher is started on the window's decor view in
 * onCreateView and stopped in onDestroyView, and keyboard changes animate the email field's top
 * margin.
 */
package com.garrino.api.digiAuth.resetPassword

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.api.digiAuth.R
import com.garrino.api.digiAuth.databinding.FragmentForgotPasswordBinding
import com.garrino.api.digiAuth.utils.KeyboardWatcher

class ForgotPasswordFragment : Fragment(), KeyboardWatcher.OnKeyboardChangeListener {

    /**
     * Set only between onCreateView and onDestroyView, and always read through safe calls, so
     * text, click or keyboard callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentForgotPasswordBinding? = null
    /**
     * Created on first use and given this fragment, which implements its change listener.
     */
    private val keyboardWatcher by lazy { KeyboardWatcher(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        binding?.let { binding ->
            with(binding) {
                ViewCompat.setTransitionName(validateEmailButton, "buttonTransition")
                ViewCompat.setTransitionName(emailInputLayout, "passwordTransition")
                // This runs before the text listener is added, so the prefill does not change the
                // button's enabled state, which stays as the layout defines it; missing arguments
                // or key leave the field empty.
                emailEditText.setText(arguments?.getString(KEY_EMAIL))
                emailEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit

                    override fun afterTextChanged(editable: Editable?) {
                        // Any non-empty text, even spaces, enables the button; the address format
                        // is checked only on click.
                        this@ForgotPasswordFragment.binding?.validateEmailButton?.isEnabled = editable.toString().isNotEmpty()
                    }
                })
                validateEmailButton.setOnClickListener { resetPassword() }

            }
        }
        // Paired with stopWatching in onDestroyView, so each created view starts exactly one
        // watch.
        activity?.window?.decorView?.let { keyboardWatcher.startWatching(it) }
        return binding?.root
    }

    private fun resetPassword() {
        val email = binding?.emailEditText?.text.toString()
        if (validateEmail(email)) {
            // Clears an error left by an earlier failed attempt before handing off.
            binding?.emailInputLayout?.error = null
            (activity as? DigiAuthActivity)?.resetPassword(email)
        } else {
            binding?.emailInputLayout?.error = getString(R.string.digi_auth_invalid_email)
        }
    }


    /**
     * Blank input is rejected before the platform email pattern is searched for in the text.
     */
    private fun validateEmail(email: String): Boolean = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).find()

    override fun onKeyboardChange(isKeyboardVisible: Boolean) {
        binding?.let { binding ->
            // Animate the email field's top margin: smaller while the keyboard is shown
            val marginTop = (if (isKeyboardVisible) 18 else 50) * resources.displayMetrics.density
            // Animates from the current top margin (0 when the params carry no margins) to the
            // target over 100 ms; at density 2 the target is 36 px with the keyboard and 100 px
            // without.
            ValueAnimator.ofInt(
                binding.emailInputLayout.layoutParams.run { (this as? MarginLayoutParams)?.topMargin } ?: 0,
                marginTop.toInt()
            )
                .setDuration(100)
                .apply {
                    addUpdateListener {
                        binding.emailInputLayout.layoutParams.run { (this as MarginLayoutParams?)?.topMargin = it.animatedValue as Int }
                        // Each frame's margin change is applied only after a new layout pass.
                        binding.emailInputLayout.requestLayout()
                    }
                }
                .start()
        }
    }

    override fun onDestroyView() {
        // Stopped before the binding is cleared so no keyboard callback runs against a
        // half-torn-down view.
        keyboardWatcher.stopWatching()
        binding = null
        super.onDestroyView()
    }

    companion object {
        val TAG = ForgotPasswordFragment::class.java.simpleName
        private const val KEY_EMAIL = "EMAIL"
        /**
         * The email travels in the arguments bundle, which the fragment keeps across recreation,
         * and onCreateView reads it back under KEY_EMAIL.
         */
        fun newInstance(email: String): ForgotPasswordFragment {
            return ForgotPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_EMAIL, email)
                }
            }
        }
    }
}
