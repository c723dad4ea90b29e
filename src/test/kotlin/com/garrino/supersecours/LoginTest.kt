/*
 * Robolectric tests of sign-up, sign-in and password reset. LoginActivity starts DigiAuthActivity
 * for a result; tests either build the auth activity from that intent and drive its fragments, or
 * build it from DigiAuthActivity.buildIntent, and hand results back to Login with receiveResult
 * before checking what Login opens next. StandIn.server keeps the user records and
 * StandIn.waitUntil polls a condition.
 */
package com.garrino.supersecours

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.garrino.api.auth.AuthManager
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.api.digiAuth.AuthType
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.api.digiAuth.R as AuthR
import com.garrino.api.digiAuth.auth.EmailFragment
import com.garrino.api.digiAuth.auth.RegisterPasswordFragment
import com.garrino.api.digiAuth.auth.SignInPasswordFragment
import com.garrino.api.digiAuth.resetPassword.ForgotPasswordFragment
import com.garrino.api.digiAuth.resetPassword.ResetPasswordSuccessActivity
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.LoginActivity
import com.garrino.supersecours.ui.activity.UserProfileActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun registeringFromTheSlidesConnectsAndOpensTheProfile() {
        StandIn.server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.buttonSignUp).performClick()
        // Reading the started intent consumes it; it then builds the auth activity, so the auth
        // screens open in the mode Login asked for.
        val request = shadowOf(login).nextStartedActivity

        val auth = Robolectric.buildActivity(DigiAuthActivity::class.java, request).setup().get()
        auth.view<EditText>(EmailFragment.TAG, AuthR.id.email_edit_text).setText("login.new@example.org")
        auth.view<CompoundButton>(EmailFragment.TAG, AuthR.id.legal_age_switch).isChecked = true
        auth.click(EmailFragment.TAG, AuthR.id.auth_next_button)
        auth.view<EditText>(RegisterPasswordFragment.TAG, AuthR.id.password_edit_text).setText("Secours1!")
        auth.click(RegisterPasswordFragment.TAG, AuthR.id.register_button)
        // The auth activity finishes on its own once registration is done; finishing does not
        // happen at once, so it is polled.
        StandIn.waitUntil { auth.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        val token = shadowOf(auth).resultIntent.getSerializableExtra("RESULT_TOKEN") as KeycloakToken
        assertEquals("login.new@example.org", token.email)
        assertTrue(AuthManager(login, false).isConnected())
        // The two activities were built apart, so the auth result is handed to Login by hand.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(auth).resultIntent)
        // A new account has no profile yet: the profile chat comes next.
        StandIn.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // The peek above left the intent in place, so it can be taken and checked here.
        assertEquals(UserProfileActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun signingInWithACompletedProfileOpensHome() {
        // register returns the token the auth screens would give, so the sign-in screens can be
        // skipped.
        val token = runBlocking { AuthManager(RuntimeEnvironment.getApplication(), false).register("login.done@example.org", "Secours1!") }
        // A server record with a situation and newsletter choices counts as a completed profile,
        // so Login must go to Home rather than the profile chat.
        StandIn.server.users["login.done@example.org"] = JsonParser.parseString("""{"email":"login.done@example.org","firstName":"Tom",
            "situation":{"status":"professional","version":"v3"},"newsletters":{"garriNo":false,"partners":false}}""").asJsonObject
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.buttonSignIn).performClick()

        // The token travels under RESULT_TOKEN, the key the auth activity's own result uses in the
        // first test.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("RESULT_TOKEN", token))
        StandIn.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun cancelledSignInStaysOnTheSlidesAndLaterOpensHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<Button>(R.id.buttonSignIn).performClick()
        val request = shadowOf(login).nextStartedActivity

        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null)
        // Idling lets Login finish handling the cancel before anything is checked.
        idle()
        // The sign-in intent was already taken, so null means the cancel started nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)

        login.findViewById<View>(R.id.textViewLater).performClick()
        // The later link opens Home at once, and the user stays signed out.
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertFalse(AuthManager(login, false).isConnected())
    }

    @Test
    fun signInRefusesAWrongPasswordThenAcceptsTheRightOne() {
        runBlocking { AuthManager(RuntimeEnvironment.getApplication(), false).register("tom@example.org", "Secours1!") }
        val auth = startAuth(AuthType.SIGN_IN, "tom@example.org")
        val password = auth.view<EditText>(SignInPasswordFragment.TAG, AuthR.id.password_edit_text)

        password.setText("Secours2!")
        // A wrong password first must show the invalid-credentials text and keep the screen open.
        auth.click(SignInPasswordFragment.TAG, AuthR.id.sign_in_button)
        StandIn.waitUntil { auth.shows(auth.getString(AuthR.string.digi_auth_invalid_credentials)) }
        assertFalse(auth.isFinishing)

        // The same field is reused; setText replaces the wrong password.
        password.setText("Secours1!")
        auth.click(SignInPasswordFragment.TAG, AuthR.id.sign_in_button)
        StandIn.waitUntil { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }

    @Test
    fun registerFormRefusesAnInvalidEmailAndAMissingAgeConfirmation() {
        // Built without startAuth, so the age switch stays off and the e-mail is typed by hand.
        val auth = Robolectric.buildActivity(DigiAuthActivity::class.java,
            DigiAuthActivity.buildIntent(RuntimeEnvironment.getApplication(), AuthType.REGISTER, false)).setup().get()
        auth.view<EditText>(EmailFragment.TAG, AuthR.id.email_edit_text).setText("lea@example")
        auth.click(EmailFragment.TAG, AuthR.id.auth_next_button)

        assertEquals(auth.getString(AuthR.string.digi_auth_invalid_email),
            auth.view<TextInputLayout>(EmailFragment.TAG, AuthR.id.email_input_layout).error)
        // Both errors show together after one click, and the password step is never added.
        assertEquals(View.VISIBLE, auth.view<View>(EmailFragment.TAG, AuthR.id.legal_age_switch_error).visibility)
        assertNull(auth.supportFragmentManager.findFragmentByTag(RegisterPasswordFragment.TAG))
    }

    @Test
    fun registerButtonWaitsForEveryPasswordRule() {
        val auth = startAuth(AuthType.REGISTER, "login.new@example.org")
        val password = auth.view<EditText>(RegisterPasswordFragment.TAG, AuthR.id.password_edit_text)

        // No idling between typing and checking: the rule boxes and button must follow the text at
        // once. A value with no uppercase letter fails that rule while the special character rule
        // passes.
        password.setText("secours1!")
        assertFalse(auth.view<CheckBox>(RegisterPasswordFragment.TAG, AuthR.id.uppercase_rule_view).isChecked)
        assertTrue(auth.view<CheckBox>(RegisterPasswordFragment.TAG, AuthR.id.special_char_rule_view).isChecked)
        assertFalse(auth.view<Button>(RegisterPasswordFragment.TAG, AuthR.id.register_button).isEnabled)

        // With a space where the '!' was, the button must still be off; the next value meets every
        // rule.
        password.setText("Secours1 ")
        assertFalse(auth.view<Button>(RegisterPasswordFragment.TAG, AuthR.id.register_button).isEnabled)
        password.setText("Secours1!")
        assertTrue(auth.view<Button>(RegisterPasswordFragment.TAG, AuthR.id.register_button).isEnabled)
    }

    @Test
    fun resetRequestForAKnownEmailShowsTheSuccessScreen() {
        runBlocking { AuthManager(RuntimeEnvironment.getApplication(), false).register("tom@example.org", "Secours1!") }
        val auth = startAuth(AuthType.SIGN_IN, "tom@example.org")
        auth.click(SignInPasswordFragment.TAG, AuthR.id.forgot_password_button)
        // No e-mail is typed on the reset screen; the success activity must start while the auth
        // activity stays open.
        auth.click(ForgotPasswordFragment.TAG, AuthR.id.validate_email_button)

        StandIn.waitUntil { shadowOf(auth).peekNextStartedActivity() != null }
        assertEquals(ResetPasswordSuccessActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
        assertFalse(auth.isFinishing)
    }

    /** Opens the auth screens in [type] mode and goes past the e-mail step with [email]. */
    private fun startAuth(type: AuthType, email: String): DigiAuthActivity {
        val auth = Robolectric.buildActivity(DigiAuthActivity::class.java,
            DigiAuthActivity.buildIntent(RuntimeEnvironment.getApplication(), type, false)).setup().get()
        auth.view<EditText>(EmailFragment.TAG, AuthR.id.email_edit_text).setText(email)
        // The age switch is turned on every time because the e-mail step refuses to go on without
        // it, as the form test shows.
        auth.view<CompoundButton>(EmailFragment.TAG, AuthR.id.legal_age_switch).isChecked = true
        auth.click(EmailFragment.TAG, AuthR.id.auth_next_button)
        return auth
    }

    /**
     * The !! fails the test at once when no fragment with that tag is shown.
     */
    private fun <T : View> FragmentActivity.view(tag: String, id: Int): T =
        supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id)

    private fun FragmentActivity.click(tag: String, id: Int) {
        view<View>(tag, id).performClick()
        // Idling after each click lets the fragment transaction or posted work the click caused
        // finish before the next lookup.
        idle()
    }

    /**
     * findViewsWithText matches views whose text contains the given one, ignoring case.
     */
    private fun Activity.shows(text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
