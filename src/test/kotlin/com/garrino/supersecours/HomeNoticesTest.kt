/*
 * Tests of the alert dialogs Home opens on start; dialogs keeps the alert fragments whose view
 * exists and alerts reads their message texts, so each test can ask whether a given text is on
 * screen.
 */
package com.garrino.supersecours

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrino.api.auth.AuthManager
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notices Home shows when it opens. */
@RunWith(RobolectricTestRunner::class)
class HomeNoticesTest : HomeSteps() {

    private val message = "Les nouveaux modules sur l'arrêt cardiaque sont en ligne."

    @Test
    fun theUrgentMessageIsShownOncePerVersion() {
        val first = openHome()
        waitFor { message in first.alerts() }
        // A notice with one button shows no empty second button.
        assertEquals(View.GONE, first.dialogs().first { it.requireView().findViewById<TextView>(R.id.textDialog).text == message }.requireView().findViewById<View>(R.id.negativeButton).visibility)
        val second = openHome()
        // The second request comes back with the same version: nothing more to show.
        repeat(150) { idleMainLooper(); Thread.sleep(20) }
        // Absence cannot be polled for, so the loop above idles the main looper about 3 s (150 ×
        // 20 ms) before this check.
        assertFalse(message in second.alerts())
    }

    @Test
    fun theNotificationPromptIsOfferedOnce() {
        val prompt = RuntimeEnvironment.getApplication().getString(R.string.request_notif_message)
        // No polling here: the prompt must already be up when openHome returns the first time, and
        // must not come back on the second Home.
        assertTrue(prompt in openHome().alerts())
        assertFalse(prompt in openHome().alerts())
    }

    @Test
    fun anAccountOnHoldIsSentToItsPlayStoreSubscriptions() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking { AuthManager(context, false).register("suspendu@example.org", "Secours#2024") }
        AuthManager.grantRoleForTest(context, "suspendu@example.org", emptyList(), listOf("on_hold"))
        val home = openHome()
        val onHold = context.getString(R.string.on_hold_message)
        waitFor { onHold in home.alerts() }
        home.dialogs().first { it.requireView().findViewById<TextView>(R.id.textDialog).text == onHold }
            .requireView().findViewById<TextView>(R.id.positiveButton).performClick()
        // The positive button must open the Play Store subscriptions page as an ACTION_VIEW
        // intent.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions"), next.data)
    }

    /**
     * Runs every task queued on the main looper.
     */
    private fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Skipping fragments without a view keeps requireView in alerts from throwing on dialogs not
     * created yet or already gone.
     */
    private fun HomeActivity.dialogs() = supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().filter { it.view != null }

    private fun HomeActivity.alerts() = dialogs().map { it.requireView().findViewById<TextView>(R.id.textDialog).text.toString() }
}
