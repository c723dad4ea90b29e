/*
 * Runs the sign-in, registration and password-reset requests and turns their outcome into this
 * activity's result. onCreate places the e-mail step for the AuthType read from the intent.
 * signIn, register and resetPassword are the public entry points, and each goes through
 * launchWithProgress, which shows the progress view, runs the suspending AuthManager call in
 * lifecycleScope and maps an AuthException reason to a snackbar message. authenticate adds the
 * success path: it returns the token and finishes. buildIntent packs the mode and the debug flag
 * that the lazily built authManager reads on first use.
 */
package com.garrino.api.digiAuth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garrino.api.auth.AuthException
import com.garrino.api.auth.AuthManager
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.auth.EmailFragment
import com.garrino.api.digiAuth.resetPassword.ResetPasswordSuccessActivity
import com.garrino.api.digiAuth.resetPassword.ResetPasswordSuccessDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * Hosts the authentication screens (e-mail, then sign-in or register password, or forgotten
 * password). On success it finishes with RESULT_OK and the [KeycloakToken] in the extra
 * [RESULT_TOKEN]; leaving it any other way gives RESULT_CANCELED.
 */
class DigiAuthActivity : AppCompatActivity() {

    // Its own client of the on-device session store, the same store the app's AuthManager reads.
    private val authManager by lazy { AuthManager(applicationContext, intent.getBooleanExtra(KEY_DEBUG, false)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digi_auth)
        // This runs only on first creation. After recreation the fragment manager restores the
        // current screen and back stack itself, and replacing here would send the user back to the
        // e-mail step.
        if (savedInstanceState == null) {
            // A missing extra, or one of another type, falls back to SIGN_IN.
            val authType = intent.getSerializableExtra(KEY_AUTH_TYPE) as? AuthType ?: AuthType.SIGN_IN
            supportFragmentManager.beginTransaction()
                .replace(R.id.auth_fragment_container, EmailFragment.newInstance(authType), EmailFragment.TAG)
                .commit()
        }
    }

    fun signIn(email: String, password: String) = authenticate { authManager.signIn(email, password) }

    fun register(email: String, password: String) = authenticate { authManager.register(email, password) }

    /**
     * The back-stack pop and the confirmation run only after resetPassword returns. If it throws
     * AuthException, the user stays where they are and sees a snackbar.
     */
    fun resetPassword(email: String) = launchWithProgress {
        authManager.resetPassword(email)
        // Back to the sign-in password screen behind the confirmation.
        supportFragmentManager.popBackStack()
        // The threshold is the smallest width in dp. A 411 dp phone opens the full-screen
        // activity, and an 800 dp tablet gets the dialog.
        if (resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) {
            ResetPasswordSuccessDialogFragment.newInstance()
                .show(supportFragmentManager, ResetPasswordSuccessDialogFragment.TAG)
        } else {
            startActivity(ResetPasswordSuccessActivity.newIntent(this))
        }
    }

    private fun authenticate(call: suspend () -> KeycloakToken) = launchWithProgress {
        // call() runs before setResult, so a thrown AuthException skips both the result and
        // finish.
        setResult(RESULT_OK, Intent().putExtra(RESULT_TOKEN, call()))
        finish()
    }

    /**
     * Runs [call] with the progress shown over the screen; a refused request shows why and leaves
     * the user on the current screen.
     */
    private fun launchWithProgress(call: suspend () -> Unit) {
        val progress = findViewById<View>(R.id.auth_progress)
        progress.isVisible = true
        // lifecycleScope cancels the request if the activity is destroyed. Only AuthException is
        // caught, so other failures propagate.
        lifecycleScope.launch {
            try {
                call()
            } catch (e: AuthException) {
                Snackbar.make(progress, errorMessage(e.reason), Snackbar.LENGTH_LONG).show()
            } finally {
                // The progress view is hidden in every outcome, including cancellation.
                progress.isVisible = false
            }
        }
    }

    private fun errorMessage(reason: AuthException.Reason) = getString(
        when (reason) {
            AuthException.Reason.INVALID_CREDENTIALS -> R.string.digi_auth_invalid_credentials
            AuthException.Reason.ACCOUNT_EXISTS -> R.string.digi_auth_account_exists
            AuthException.Reason.UNKNOWN_ACCOUNT -> R.string.digi_auth_unknown_account
        }
    )

    companion object {
        const val RESULT_TOKEN = "RESULT_TOKEN"
        private const val KEY_AUTH_TYPE = "AUTH_TYPE"
        private const val KEY_DEBUG = "DEBUG"
        private const val TABLET_MIN_WIDTH_DP = 600

        /**
         * @param authType the screen the e-mail step opens in (sign in or register)
         * @param debug passed to the [AuthManager] this activity signs in with
         */
        fun buildIntent(context: Context, authType: AuthType, debug: Boolean): Intent =
            Intent(context, DigiAuthActivity::class.java)
                .putExtra(KEY_AUTH_TYPE, authType)
                .putExtra(KEY_DEBUG, debug)
    }
}
