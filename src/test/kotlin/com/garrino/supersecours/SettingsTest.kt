/*
 * Robolectric tests of the profile's settings tab, run against StandInServer, whose users map is
 * the server's record of each account. openSettings seeds an account and its server record before
 * the app starts, so the app finds them when it signs in; it then taps its way to Settings.
 * openUser opens the user form and confirm answers a confirmation dialog. The tests check what the
 * screens show and what reaches server.users: editing and deleting the account, a subscriber's
 * refused deletion, emptying the media folder and the About list.
 */
package com.garrino.supersecours

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.asset.manager.AssetManager
import com.garrino.supersecours.domain.quiz.interactor.StartMediaDownload
import com.garrino.supersecours.domain.user.interactor.IsConnected
import com.garrino.supersecours.utils.app
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ProfileSteps() {

    /**
     * The tests seed server.users and read it back to see what the app's calls changed.
     */
    private val server = StandInServer.start()

    /** Starts the app, signed in with a finished profile when [email] is given, and opens Settings. */
    private fun openSettings(email: String? = null, extra: String = ""): Activity {
        // The record is written before startApp, so the signed-in app reads this profile.
        email?.let {
            newAccount(it)
            // extra is spliced in just before the closing brace, so it must start with a comma, as
            // the subscriber test's does.
            server.users[it] = JsonParser.parseString("""{"email":"$it","firstName":"Théo","address":{"postalCode":"69001"},
                "situation":{"status":"professional","version":"v3"},"newsletters":{"garriNo":false,"partners":false}$extra}""").asJsonObject
        }
        var home = startApp()
        // Without an account the user skips login, and the screen started next is used as Home
        // from then on.
        if (email == null) {
            home.tap(home.getString(R.string.login_later))
            home = launch(shadowOf(home).nextStartedActivity)
        }
        home.tap(home.getString(R.string.nav_profile_title))
        home.tap(home.getString(R.string.profile_tab_settings_title))
        return home
    }

    private fun openUser(home: Activity) {
        home.tap(home.getString(R.string.setting_user_desc_connected))
        // The form counts as open once its container is visible.
        awaitThat { home.findViewById<View>(R.id.container)?.visibility == View.VISIBLE }
    }

    /** Answers the dialog that asks [prompt] with its positive button; Home's own notices may show too. */
    private fun confirm(prompt: String) {
        // The dialog is found by its text, so notices shown by Home are skipped. Among matches,
        // the latest shown is taken.
        val asking = { ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<TextView>(R.id.textDialog)?.text == prompt } }
        awaitThat { asking() != null }
        // The !! holds because the wait just saw the dialog.
        asking()!!.findViewById<View>(R.id.positiveButton).performClick()
    }

    @Test
    fun editingTheFirstNameReachesTheServerThenDeletingTheAccountSignsOut() {
        val home = openSettings("theo@example.org")
        assertEquals(home.getString(R.string.settings_user_mail, "theo@example.org"), home.findViewById<TextView>(R.id.userMail).text)
        openUser(home)
        home.findViewById<TextInputLayout>(R.id.firstNameTextInput).editText!!.setText("Léo")
        home.findViewById<TextInputLayout>(R.id.postalCodeTextInput).editText!!.setText("")
        home.tap(home.getString(R.string.save))
        // Waits for the save to reach the server, not just the screen.
        awaitThat { server.users["theo@example.org"]!!.get("firstName").asString == "Léo" }
        // An empty postal code is not sent, so the saved one stays.
        assertEquals("69001", server.users["theo@example.org"]!!.getAsJsonObject("address").get("postalCode").asString)

        // Saving closes the form; the test waits for that before opening it again.
        awaitThat { home.findViewById<View>(R.id.container) == null }
        openUser(home)
        home.tap(home.getString(R.string.remove_account))
        confirm(home.getString(R.string.confirm_remove_user))
        // Deletion removes the server record and closes the form.
        awaitThat { server.users["theo@example.org"] == null && home.findViewById<View>(R.id.container) == null }
        // The session is gone too, so the app no longer counts as signed in.
        assertFalse(IsConnected(home.app.userRepository).buildUseCase())
    }

    @Test
    fun aSubscriberCannotDeleteTheAccount() {
        val home = openSettings("abo@example.org", ""","subscribedClients":["superSecours"]""")
        openUser(home)
        home.tap(home.getString(R.string.remove_account))
        confirm(home.getString(R.string.confirm_remove_user))
        // The refusal dialog follows the confirmed one, so the latest dialog is checked.
        awaitThat {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textDialog)?.text ==
                home.getString(R.string.confirm_remove_user_impossible)
        }
        // The server record is kept.
        assertTrue(server.users.containsKey("abo@example.org"))
    }

    @Test
    fun cleaningTheMediaEmptiesTheirFolderAndShowsZero() {
        val home = openSettings()
        // blockingGet waits for the download call to return; the media size is then awaited, since
        // files may land later.
        StartMediaDownload(home.app.quizRepository).buildUseCaseSingle(401, "downloads", "Quiz", intArrayOf(320)).blockingGet()
        awaitThat { AssetManager.sizeMedias().blockingGet() > 0 }

        home.tap(home.getString(R.string.settings_clean_title))
        confirm(home.getString(R.string.settings_confirm_delete_media))
        // Once cleaned, the size is shown formatted as "0 B".
        awaitThat { home.findViewById<TextView>(R.id.cleanDescription).text == home.getString(R.string.settings_clean_desc, "0 B") }
        assertEquals(0L, AssetManager.sizeMedias().blockingGet())
    }

    @Test
    fun aboutShowsTheServersProductsAndPartners() {
        val home = openSettings()
        home.tap(home.getString(R.string.settings_about_desc))
        val list = home.findViewById<RecyclerView>(R.id.about_recycler_view)
        awaitThat { list.adapter != null }
        // Header, two products, the partners' title and one partner.
        assertEquals(5, list.adapter!!.itemCount)
        // The list lays out only rows near the scroll position, so it is scrolled before rows are
        // looked up.
        list.scrollToPosition(2)
        assertTrue(home.choice("Les gestes qui sauvent, pas à pas.").isShown)
        assertTrue(home.choice("Réviser le code en quelques minutes par jour.").isShown)
        list.scrollToPosition(4)
        // The partner row exists only after the scroll is laid out, which happens while the looper
        // idles.
        awaitThat { home.findViewById<TextView>(R.id.partner_name)?.text == "Association des secouristes" }
    }
}
