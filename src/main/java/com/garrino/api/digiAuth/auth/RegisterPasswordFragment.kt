/*
 * Shows a password field for registration and checks each edit against five rules, setting one
 * rule view's checked state per rule and enabling the register button only when all five pass. The
 * email comes in through the arguments Bundle that newInstance fills, and a click passes it with
 * the typed password to DigiAuthActivity.register. The view binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.garrino.api.digiAuth.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.api.digiAuth.databinding.FragmentRegisterPasswordBinding
import com.garrino.api.digiAuth.utils.isFocusNavigationEnabled
import com.garrino.api.digiAuth.utils.showKeyboard

/**
 * A fragment for entering a password during registration.
 * It validates the password against a set of rules and enables the registration button when all rules are met.
 */
class RegisterPasswordFragment : Fragment() {

    /**
     * Nullable so it can be dropped in onDestroyView, since the fragment can outlive its view;
     * every later access goes through ?. or let.
     */
    private var binding: FragmentRegisterPasswordBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentRegisterPasswordBinding.inflate(inflater, container, false)

        // These transition names match the names SignInPasswordFragment uses in addSharedElement,
        // so the button and input layout can animate between the two screens.
        ViewCompat.setTransitionName(binding!!.registerButton, "buttonTransition")
        ViewCompat.setTransitionName(binding!!.passwordInputLayout, "passwordTransition")

        /**
         * Fetch user password and validate it.
         */
        binding?.passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including deletions, so the rule views and the button always
            // reflect the current text.
            override fun afterTextChanged(s: Editable?) {
                validatePassword(s.toString())
            }
        })

        /**
         * Send the password provided by user to **register()**.
         */
        binding?.registerButton?.setOnClickListener {
            // The email is read from the arguments on each click rather than stored in a field.
            binding?.passwordEditText?.text?.toString()?.let { password ->
                (activity as? DigiAuthActivity)?.register(requireArguments().getString(KEY_EMAIL)!!, password)
            }
        }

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
     * Each rule is tested separately on the whole string. For example, "Abcdef1!" has 8
     * characters, an uppercase A, lowercase letters, the digit 1 and the special "!", so all five
     * views are checked; "abcdef12" fails the uppercase and special rules.
     */
    private fun validatePassword(password: String) {
        binding?.let {
            it.minCharacterRuleView.isChecked = password.length >= 8
            it.uppercaseRuleView.isChecked = password.contains(Regex("[A-Z]"))
            it.lowercaseRuleView.isChecked = password.contains(Regex("[a-z]"))
            it.numberRuleView.isChecked = password.contains(Regex("[0-9]"))
            // Only characters in this bracket count as special, so a space or a character outside
            // the list does not satisfy the rule.
            it.specialCharRuleView.isChecked = password.contains(Regex("[#?!@$%^&*€£_\\-/+=<>(),.\":{}|]"))

            // The button state is read back from the rule views, so it cannot disagree with what
            // the user sees.
            it.registerButton.isEnabled = it.minCharacterRuleView.isChecked &&
                    it.uppercaseRuleView.isChecked &&
                    it.lowercaseRuleView.isChecked &&
                    it.numberRuleView.isChecked &&
                    it.specialCharRuleView.isChecked
        }
    }

    override fun onDestroyView() {
        // Releases the view hierarchy; text events arriving later find a null binding and do
        // nothing.
        binding = null
        super.onDestroyView()
    }

    companion object {
        val TAG: String = RegisterPasswordFragment::class.java.simpleName
        private const val KEY_EMAIL = "EMAIL"

        /**
         * Use this factory method to create a new instance of
         * this fragment using [email] email edited by user.
         */
        fun newInstance(email: String): RegisterPasswordFragment {
            val fragment = RegisterPasswordFragment()

            val args = Bundle()
            args.putString(KEY_EMAIL, email)
            // Putting the email in arguments rather than a constructor lets the fragment manager
            // rebuild the fragment with the same email.
            fragment.arguments = args

            return fragment
        }
    }
}
