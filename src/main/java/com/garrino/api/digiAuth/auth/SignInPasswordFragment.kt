/*
 * Shows the email passed in through newInstance next to a password field, enables sign-in once any
 * text is typed, and passes both values to DigiAuthActivity.signIn on click. A KeyboardWatcher
 * attached to the window's decor view reports keyboard visibility, and the fragment responds by
 * animating the password field's top margin. The forgot-password button replaces this fragment
 * with ForgotPasswordFragment, using shared elements keyed by the transition names set in
 * onCreateView. Watching starts in onCreateView and stops in onDestroyView before the binding is
 * cleared.
 */
package com.garrino.api.digiAuth.auth

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.api.digiAuth.R
import com.garrino.api.digiAuth.databinding.FragmentSignInPasswordBinding
import com.garrino.api.digiAuth.resetPassword.ForgotPasswordFragment
import com.garrino.api.digiAuth.utils.KeyboardWatcher
import com.garrino.api.digiAuth.utils.SharedElementTransition
import com.garrino.api.digiAuth.utils.isFocusNavigationEnabled
import com.garrino.api.digiAuth.utils.showKeyboard

/**
 * A fragment to enter one's password.
 * It has a "[ForgotPassword][ForgotPasswordFragment]" Button to redirect to an other fragment for resetting password.
 */
class SignInPasswordFragment : Fragment(), KeyboardWatcher.OnKeyboardChangeListener {

    private var binding: FragmentSignInPasswordBinding? = null
    /**
     * Created on first use with this fragment as its listener, so onKeyboardChange receives its
     * callbacks.
     */
    private val keyboardWatcher by lazy { KeyboardWatcher(this) }
    /**
     * Read lazily from the arguments set by newInstance; used both for the displayed text and for
     * the forgot-password screen.
     */
    private val email by lazy { arguments?.getString(KEY_EMAIL)!! }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSignInPasswordBinding.inflate(inflater, container, false)

        // The names must equal the strings passed to addSharedElement in
        // goToForgotPasswordFragment for the shared-element transition to pair these views.
        ViewCompat.setTransitionName(binding!!.signInButton, "buttonTransition")
        ViewCompat.setTransitionName(binding!!.passwordInputLayout, "passwordTransition")

        binding?.emailTextView?.text = email

        /**
         * Watch if password is empty or not, to toggle the button or not.
         */
        binding?.passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button, with no rule checks; clearing the field
                // disables it again.
                binding?.signInButton?.isEnabled = s.toString().isNotEmpty()
            }
        })

        /**
         * Send the password provided by user to **signIn()**.
         */
        binding?.signInButton?.setOnClickListener {
            // The email is taken from emailTextView, which holds the value set from arguments
            // above.
            binding?.run {
                (activity as? DigiAuthActivity)?.signIn(emailTextView.text.toString(), passwordEditText.text.toString())
            }
        }

        /**
         * Set Go To forgotPassword button click listener.
         */
        binding?.forgotPasswordButton?.setOnClickListener {
            goToForgotPasswordFragment()
        }

        /**
         * Start watching if keyboard is visible or not
         */
        activity?.window?.decorView?.let { keyboardWatcher.startWatching(it) }

        // The field is focused and the keyboard raised only when isFocusNavigationEnabled returns
        // false.
        if (!requireContext().isFocusNavigationEnabled()) {
            binding?.passwordEditText?.let {
                it.requestFocus()
                context?.showKeyboard(it)
            }
        }

        return binding?.root
    }

    /**
     * Navigate to ForgotPasswordFragment.
     */
    private fun goToForgotPasswordFragment() {
        // The email is forwarded so the reset screen starts with the same address.
        val fragment = ForgotPasswordFragment.newInstance(email)
        fragment.sharedElementEnterTransition = SharedElementTransition()
        fragment.sharedElementReturnTransition = SharedElementTransition()
        // The slide transitions are set on the new fragment, so they apply to its entering and
        // exiting views.
        fragment.enterTransition = TransitionInflater.from(context).inflateTransition(R.transition.slide_to_right)
        fragment.exitTransition = TransitionInflater.from(context).inflateTransition(R.transition.slide_to_left)

        // Skipped if the view is already destroyed, because the shared elements come from the
        // binding.
        binding?.let {
            activity?.supportFragmentManager?.beginTransaction()
                ?.addSharedElement(it.signInButton, "buttonTransition")
                ?.addSharedElement(it.passwordInputLayout, "passwordTransition")
                ?.replace(R.id.auth_fragment_container, fragment, ForgotPasswordFragment.TAG)
                ?.addToBackStack(ForgotPasswordFragment.TAG)
                ?.commit()
        }
    }

    override fun onKeyboardChange(isKeyboardVisible: Boolean) {
        binding?.let {
            // Values are in dp and are scaled by screen density below. For example, at density 2.0
            // a visible keyboard targets 48 px, and a hidden one 110 px.
            val margin: Int = if (isKeyboardVisible) 24 else 55
            // Animates from the current top margin, or from 0 if the layout params carry no
            // margins, to the target over 100 ms.
            ValueAnimator.ofInt(
                ((it.passwordInputLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toInt(),
                (margin * resources.displayMetrics.density).toInt()
            )
                .setDuration(100)
                .apply {
                    // Each frame writes the margin and requests a layout, because changing
                    // layoutParams alone does not redraw the view.
                    addUpdateListener { animation ->
                        (it.passwordInputLayout.layoutParams as ViewGroup.MarginLayoutParams?)?.topMargin = animation.animatedValue as Int
                        it.passwordInputLayout.requestLayout()
                    }
                }
                .start()
        }
    }

    override fun onDestroyView() {
        // Stopped before the binding is cleared, so keyboard callbacks are not delivered while the
        // view is being torn down.
        keyboardWatcher.stopWatching()
        binding = null
        super.onDestroyView()
    }

    companion object {
        val TAG: String = SignInPasswordFragment::class.java.simpleName
        private const val KEY_EMAIL = "EMAIL"

        /**
         * Use this factory method to create a new instance of
         * this fragment using [email] email edited by user.
         */
        fun newInstance(email: String): SignInPasswordFragment {
            val fragment = SignInPasswordFragment()

            val args = Bundle()
            args.putString(KEY_EMAIL, email)
            fragment.arguments = args

            return fragment
        }
    }
}
