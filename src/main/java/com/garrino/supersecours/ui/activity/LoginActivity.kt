/*
 * Shows a sliding carousel with sign-in, sign-up and later choices. Sign-in and sign-up launch
 * DigiAuthActivity through an activity-result contract. A returned token triggers a profile check
 * under a wait dialog, which then routes to home or to the profile screen. The later choice goes
 * straight home without signing in, and each navigation finishes this activity.
 */
package com.garrino.supersecours.ui.activity

import android.accounts.OperationCanceledException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.DialogFragment

import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.supersecours.R
import com.garrino.supersecours.SuperSecoursApplication
import com.garrino.supersecours.data.engine.AnalyticsEngine
import com.garrino.supersecours.domain.user.AuthenticationType
import com.garrino.supersecours.domain.userprofile.interactor.IsUserProfileCompleted
import com.garrino.supersecours.ui.adapter.LoginSlideAdapter
import com.garrino.supersecours.ui.fragment.dialog.WaitDialogFragment
import com.garrino.supersecours.ui.view.PopTransformation
import com.garrino.supersecours.ui.view.ViewPagerFixed
import com.google.android.material.snackbar.Snackbar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class LoginActivity : BaseActivity() {
    /**
     * Holds the profile-check subscription started after authentication.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Registered as a property initialiser so it exists before the activity starts, as the
     * activity result API requires.
     */
    private val authRequest = registerForActivityResult(object :
        ActivityResultContract<AuthenticationType, KeycloakToken?>() {
        override fun createIntent(context: Context, authType: AuthenticationType): Intent {
            return DigiAuthActivity.buildIntent(
                context,
                if (authType == AuthenticationType.CONNECT) AuthType.SIGN_IN else AuthType.REGISTER,
                false
            )
        }

        // Yields a token only for RESULT_OK with a KeycloakToken under RESULT_TOKEN. A
        // cancellation, a missing extra or a value of another type all give null.
        override fun parseResult(resultCode: Int, intent: Intent?): KeycloakToken? {
            return if (resultCode == RESULT_OK) {
                val token = intent?.getSerializableExtra("RESULT_TOKEN")
                if (token is KeycloakToken) {
                    return token
                }
                null
            } else {
                null
            }
        }
    }) { token: KeycloakToken? ->
        token?.let {
            onUserAuthenticated()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<ViewPagerFixed>(R.id.viewPager).adapter = LoginSlideAdapter(supportFragmentManager)
        findViewById<ViewPagerFixed>(R.id.viewPager).setPageTransformer(false, PopTransformation())

        // Both sign buttons log an analytics event before launching the auth flow with their own
        // type.
        findViewById<Button>(R.id.buttonSignIn).setOnClickListener{
            AnalyticsEngine(this).logEvent("carrousel_sso_oui")
            sign(AuthenticationType.CONNECT)
        }
        findViewById<Button>(R.id.buttonSignUp).setOnClickListener {
            AnalyticsEngine(this).logEvent("carrousel_sso_oui")
            sign(AuthenticationType.REGISTER)
        }
        // Skipping sign-in goes home directly, with no profile check.
        findViewById<TextView>(R.id.textViewLater).setOnClickListener {
            AnalyticsEngine(this).logEvent("carrousel_sso_non")
            startHomeActivity()
        }
    }

    private fun sign(type: AuthenticationType) {
        authRequest.launch(type)
    }

    /**
     * Shows the wait dialog, then checks the profile. Only delivery is moved to the main thread,
     * since no subscribeOn is set here.
     */
    private fun onUserAuthenticated() {
        createDialogWait()

        IsUserProfileCompleted((application as SuperSecoursApplication).userProfileRepository)
            .buildUseCaseSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSuccess(isUserProfileCompleted: Boolean) {
                    if (isUserProfileCompleted) {
                        startHomeActivity()
                    } else {
                        startUserProfileActivity()
                    }

                    // The dialog is dismissed after the next activity has started and this one has
                    // finished, provided canTransitionFragment still allows it.
                    dismissDialogWait()
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    handleErrorSignIn(e)
                }
            })
    }

    private fun createDialogWait() {
        // When canTransitionFragment is false no wait dialog appears, but the profile check still
        // runs.
        if (canTransitionFragment) {
            val message = getString(R.string.authentication_login_dialog)
            val dialogFragment = WaitDialogFragment.newInstance(message)
            dialogFragment.show(supportFragmentManager, "WaitDialogFragment")
        }
    }

    private fun dismissDialogWait() {
        // Does nothing if no dialog was shown under this tag or fragment transitions are not
        // allowed.
        val fragment = supportFragmentManager.findFragmentByTag("WaitDialogFragment")
        if (fragment is DialogFragment && canTransitionFragment) {
            fragment.dismiss()
        }
    }

    private fun handleErrorSignIn(error: Throwable) {
        // The snackbar shows only for errors whose cause is set and is not
        // OperationCanceledException. An error with no cause, or a cancelled one, is silent.
        // Either way the dialog closes and the user stays on the carousel.
        if (error.cause != null && error.cause !is OperationCanceledException) {
            Snackbar.make(
                findViewById(android.R.id.content),
                getString(R.string.all_unavailable_connection),
                Snackbar.LENGTH_SHORT
            ).show()
        }

        dismissDialogWait()
    }

    /**
     * Same fade-and-finish navigation as the loading screen, so back does not return here.
     */
    private fun startHomeActivity() {
        startActivity(HomeActivity.buildIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    private fun startUserProfileActivity() {
        startActivity(UserProfileActivity.buildIntent(this))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    companion object {
        /**
         * Used by the loading screen to open this login screen.
         */
        fun buildIntent(context: Context): Intent = Intent(
            context,
            LoginActivity::class.java
        )
    }
}
