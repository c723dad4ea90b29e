package com.garrino.api.digiAuth.auth

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.TransitionInflater
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.R
import com.garrino.api.digiAuth.databinding.FragmentEmailBinding
import com.garrino.api.digiAuth.utils.KeyboardWatcher
import com.garrino.api.digiAuth.utils.SharedElementTransition

/**
 * First screen of the authentication flow.
 * Allows user to enter its email address and choose to log in or register.
 */
class EmailFragment : Fragment(), KeyboardWatcher.OnKeyboardChangeListener {

    private var binding: FragmentEmailBinding? = null
    private var isDisplayingRegisterLayout = false
    private val keyboardWatcher by lazy { KeyboardWatcher(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEmailBinding.inflate(inflater, container, false)

        // Fetch authentication type from arguments
        var authType = requireArguments().getSerializable(KEY_AUTH_TYPE) as AuthType

        // If the fragment is restoring from previous state, we restore layout
        savedInstanceState?.let {
            // Determine if we should display register layout or sign in layout
            authType =
                if (it.getBoolean(STATE_DISPLAY_REGISTER_LAYOUT)) AuthType.REGISTER else AuthType.SIGN_IN
            // Restore email that was previously entered
            binding?.emailEditText?.setText(it.getString(STATE_EMAIL))
            // Restore switch state
            binding?.legalAgeSwitch?.isChecked = it.getBoolean(STATE_SWITCH_CHECKED)
        }

        // Setup shared elements (transitions between authentication screens)
        ViewCompat.setTransitionName(binding!!.authNextButton, "buttonTransition")
        // These names must match the ones passed to addSharedElement below and used by the
        // password screens, or the shared element animation does not run.
        ViewCompat.setTransitionName(binding!!.emailInputLayout, "passwordTransition")

        // Setup transition back to previous authentication screens
        reenterTransition = Fade()

        // Setup the correct layout depending on user already has an account or not
        when (authType) {
            AuthType.SIGN_IN -> displayLoginLayout()
            AuthType.REGISTER -> displayRegisterLayout()
            else -> {
                // do nothing
            }
        }

        // OnClick listeners
        binding?.toggleAuthTypeButton?.setOnClickListener { toggleAuthType() }

        binding?.cgu?.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.school-terms.example/informations-utiles/conditions-generales-dutilisation")
                )
            )
        }

        binding?.authNextButton?.setOnClickListener {
            // Invalid input stays on this screen with the errors shown.
            if (validateForm()) {
                binding?.let {
                    if (isDisplayingRegisterLayout) {
                        // The register or sign-in screen is chosen from the layout currently
                        // displayed, which may differ from the initial auth type after a toggle.
                        goToRegisterPasswordScreen(it.emailEditText.text.toString())
                    } else {
                        goToSignInPasswordScreen(it.emailEditText.text.toString())
                    }
                }
            }
        }

        // Observe keyboard visibilty
        activity?.window?.decorView?.let { decorView -> keyboardWatcher.startWatching(decorView) }

        return binding?.root
    }

    /**
     * Open register password screen with default email address values.
     *
     * @param email default email address to display
     */
    private fun goToRegisterPasswordScreen(email: String) {
        val registerPasswordFragment = RegisterPasswordFragment.newInstance(email)
        // Use custom shared elements transitions
        registerPasswordFragment.sharedElementEnterTransition = SharedElementTransition()
        registerPasswordFragment.sharedElementReturnTransition = SharedElementTransition()

        // Use custom fragments transitions
        registerPasswordFragment.enterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_to_right)
        registerPasswordFragment.exitTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_to_left)

        // Both transactions add to the back stack, so Back returns here and reenterTransition
        // fades this screen in again.
        binding?.let {
            activity?.supportFragmentManager?.beginTransaction()
                ?.addSharedElement(it.authNextButton, "buttonTransition")
                ?.addSharedElement(it.emailInputLayout, "passwordTransition")
                ?.replace(R.id.auth_fragment_container, registerPasswordFragment, RegisterPasswordFragment.TAG)
                ?.addToBackStack(RegisterPasswordFragment.TAG)
                ?.commit()
        }
    }

    /**
     * Open sign in password screen with default email address values.
     *
     * @param email default email address to display
     */
    private fun goToSignInPasswordScreen(email: String) {
        val signInPasswordFragment = SignInPasswordFragment.newInstance(email)
        // Use custom shared elements transitions
        signInPasswordFragment.sharedElementEnterTransition = SharedElementTransition()
        signInPasswordFragment.sharedElementReturnTransition = SharedElementTransition()
        // Use custom fragments transitions
        signInPasswordFragment.enterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_to_right)
        signInPasswordFragment.exitTransition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_to_left)

        binding?.let {
            activity?.supportFragmentManager?.beginTransaction()
                ?.addSharedElement(it.authNextButton, "buttonTransition")
                ?.addSharedElement(it.emailInputLayout, "passwordTransition")
                ?.replace(R.id.auth_fragment_container, signInPasswordFragment, SignInPasswordFragment.TAG)
                ?.addToBackStack(SignInPasswordFragment.TAG)
                ?.commit()
        }
    }

    /**
     *  Allows user to switch between register layout and login layout.
     *
     *  NOTE: sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) moves the accessibility focus (TalkBack).
     */
    private fun toggleAuthType() {
        if (isDisplayingRegisterLayout) {
            displayLoginLayout()
            // Scroll back to top of the scroll view.
            binding?.emailScrollView?.scrollTo(0, 0)
            // We force the focus to the email field.
            binding?.emailEditText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        } else {
            displayRegisterLayout()
            // Posted so the description is made visible and laid out before it receives the
            // accessibility focus event.
            view?.post {
                // We force the focus on the description
                binding?.registrationDescription?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    /**
     *  Display login layout.
     */
    private fun displayLoginLayout() {
        // Kept in step with the visible layout because validation, navigation and saved state all
        // read this flag.
        isDisplayingRegisterLayout = false
        binding?.registrationDescription?.isGone = true
        binding?.legalAgeSwitch?.isGone = true
        binding?.loginLayoutExtraSpace?.isVisible = true
        // The legal age message and switch are hidden in login; validateForm relies on the switch
        // being gone here.
        binding?.legalAgeMessage?.isGone = true
        binding?.toggleAuthTypeButton?.text = getString(R.string.digi_auth_new_account)
    }

    /**
     *  Display register layout.
     */
    private fun displayRegisterLayout() {
        isDisplayingRegisterLayout = true
        binding?.registrationDescription?.isVisible = true
        binding?.legalAgeSwitch?.isVisible = true
        binding?.loginLayoutExtraSpace?.isGone = true
        binding?.legalAgeMessage?.isVisible = true
        binding?.toggleAuthTypeButton?.text = getString(R.string.digi_auth_have_already_an_account)
    }

    /**
     * Validate all form fields (email and legal age checkbox).
     *
     * @return true if all views all valid, false otherwise
     */
    private fun validateForm(): Boolean {
        // No view means nothing to validate, so navigation is refused.
        val views = binding ?: return false
        var errorCount = 0

        if (validateEmail(views.emailEditText.text.toString())) {
            views.emailInputLayout.error = null
        } else {
            errorCount++
            views.emailInputLayout.error = getString(R.string.digi_auth_invalid_email)
        }

        // The switch only counts when shown: in login layout it is gone, so an unchecked state
        // never blocks sign in. Both checks always run so every error is displayed at once, not
        // just the first.
        if (views.legalAgeSwitch.isGone || views.legalAgeSwitch.isChecked) {
            views.legalAgeSwitchError.isGone = true
        } else {
            errorCount++
            views.legalAgeSwitchError.isVisible = true
        }
        return errorCount == 0
    }

    /**
     *  Email must not be blank and respect a basic regex pattern
     */
    private fun validateEmail(emailValue: String?): Boolean {
        // find() accepts input that merely contains an address somewhere, not only input that is
        // entirely one.
        return !emailValue.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(emailValue).find()
    }

    // region LIFECYCLE
    companion object {

        private const val KEY_AUTH_TYPE = "AUTH_TYPE"

        // SAVED STATE
        private const val STATE_DISPLAY_REGISTER_LAYOUT = "STATE_DISPLAY_REGISTER_LAYOUT"
        private const val STATE_EMAIL = "STATE_EMAIL"
        private const val STATE_SWITCH_CHECKED = "STATE_SWITCH_CHECKED"

        /**
         * Used as the fragment tag when this screen is added to the container.
         */
        val TAG: String = EmailFragment::class.java.simpleName

        /**
         * Instantiate a {@link EmailFragment} with appropriate parameters.
         *
         * @param authType that defines if we want to ask credentials for a registration or login
         *
         * @return instance of {@link EmailFragment} with authType provided as argument
         */
        fun newInstance(authType: AuthType) = EmailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_AUTH_TYPE, authType)
            }
        }
    }

    /**
     * Called to have the fragment instance save its current dynamic state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreateView; a missing email string restores as null, which leaves the
        // field empty.
        outState.putBoolean(STATE_DISPLAY_REGISTER_LAYOUT, isDisplayingRegisterLayout)
        outState.putString(STATE_EMAIL, binding?.emailEditText?.text?.toString())
        // Binding is null between onDestroyView and a later save (e.g. while on the back stack),
        // so the switch then saves as unchecked.
        outState.putBoolean(STATE_SWITCH_CHECKED, binding?.legalAgeSwitch?.isChecked ?: false)
        super.onSaveInstanceState(outState)
    }

    /**
     * Animates top logo descent effect when keyboard shows up
     */
    override fun onKeyboardChange(isKeyboardVisible: Boolean) {
        // The watcher may report a change after the view is destroyed; nothing is animated then.
        val views = binding ?: return

        // Padding goes from 24dp to 12dp while the keyboard is up; at density 2.0 that animates
        // the logo's bottom padding from 48px to 24px over 100 ms, starting from its current value
        // so a quick toggle does not jump.
        val paddingDp = if (isKeyboardVisible) 12 else 24
        val animator = ValueAnimator.ofInt(
            views.prepaLogo.paddingBottom,
            (paddingDp * resources.displayMetrics.density).toInt()
        ).setDuration(100)
        animator.addUpdateListener {
            views.prepaLogo.setPadding(
                views.prepaLogo.paddingLeft,
                views.prepaLogo.paddingTop,
                views.prepaLogo.paddingRight,
                it.animatedValue as Int
            )
        }
        animator.start()
    }

    override fun onDestroyView() {
        // Stopped before the binding is cleared so no keyboard callback arrives during teardown;
        // the watcher starts again in the next onCreateView.
        keyboardWatcher.stopWatching()
        // The fragment can outlive its view while on the back stack; dropping the binding avoids
        // holding the old view tree.
        binding = null
        super.onDestroyView()
    }
    // endregion

}
