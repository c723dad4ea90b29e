/*
 * Robolectric tests of the premium tab. Each test starts the app through StandIn and may register
 * an account. It then builds HomeActivity and clicks its premium action to reach the
 * PremiumOfferFragment inside PremiumFragment. Helpers read the offer rows from offer_container,
 * tap an offer by its price text, and poll with StandIn.waitUntil until a dialog appears or goes
 * away. PlayStandIn.purchases is shared between tests, so it is cleared after each one.
 */
package com.garrino.supersecours

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrino.api.auth.AuthManager
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.fragment.dialog.ConnectedAccessDialogFragment
import com.garrino.supersecours.ui.fragment.premium.PremiumFragment
import com.garrino.supersecours.ui.fragment.premium.PremiumOfferFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.PlayStandIn

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /** Runs the launcher until it has the content database, as a new user's first start. */
    @Before
    fun startApp() {
        StandIn.startApp()
    }

    @After
    fun forgetPurchases() = PlayStandIn.purchases.clear()

    @Test
    fun connectedUserSeesThePassOffersAndAPurchaseAttemptEndsUnpaid() {
        register()
        val (home, offers) = openOffers()
        // The prices are read in the order of the rows in offer_container, so this check also
        // fixes the monthly offer before the yearly one.
        assertEquals(listOf("9,99 € / mois", "79,99 € / an"), offers.texts(R.id.price))
        assertEquals("7 jours d'essai gratuit", offers.requireView().findViewById<TextView>(R.id.trial_period).text.toString())

        offers.buy("9,99 € / mois")
        // buy() already ran the pending transactions, so the wait dialog must be attached now; the
        // cast fails the test at once if it was not added.
        val wait = offers.childFragmentManager.findFragmentByTag("WaitDialogFragment") as DialogFragment
        assertEquals(1, wait.requireView().found(home.getString(R.string.loading_wait)).size)
        // Google Play can't take a payment here: the attempt ends, the user stays without the role.
        waitFor { offers.childFragmentManager.findFragmentByTag("WaitDialogFragment") == null }
        assertEquals(View.GONE, home.findViewById<View>(R.id.already_premium_layout).visibility)
    }

    @Test
    fun aPurchaseThatVerificationRefusesGivesNoRole() {
        register()
        // With the monthly product marked as bought, the flow goes past Google Play, yet the role
        // must still not appear.
        PlayStandIn.markPurchase("com.garrino.secours.abonnement.digipass.1month.high")
        val (home, offers) = openOffers()
        offers.buy("9,99 € / mois")
        assertNotNull(offers.childFragmentManager.findFragmentByTag("WaitDialogFragment"))
        waitFor { offers.childFragmentManager.findFragmentByTag("WaitDialogFragment") == null }
        assertEquals(View.GONE, home.findViewById<View>(R.id.already_premium_layout).visibility)
    }

    @Test
    fun userGivenThePremiumRoleSeesAlreadyPremium() {
        register()
        // The role is granted before HomeActivity is built, so the premium tab sees it from its
        // first load.
        AuthManager.grantRoleForTest(RuntimeEnvironment.getApplication(), EMAIL, listOf("digipass"), emptyList())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_premium).performClick()
        waitFor { home.findViewById<View>(R.id.already_premium_layout)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.findViewById<View>(R.id.premium_pager).visibility)
    }

    @Test
    fun buyerNotConnectedIsAskedToConnectFirst() {
        // No register() here: without a session the tap must stop at the connection dialog and
        // never show the wait dialog.
        val (_, offers) = openOffers()
        offers.buy("9,99 € / mois")
        waitFor { offers.childFragmentManager.findFragmentByTag("ConnectedAccessDialogFragment") is ConnectedAccessDialogFragment }
        assertNull(offers.childFragmentManager.findFragmentByTag("WaitDialogFragment"))
    }

    /**
     * runBlocking makes the account exist before any activity is built.
     */
    private fun register() = runBlocking { AuthManager(RuntimeEnvironment.getApplication(), false).register(EMAIL, "Secours1!") }

    /** Home's premium tab with the pass offers loaded. */
    private fun openOffers(): Pair<HomeActivity, PremiumOfferFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_premium).performClick()
        // A lambda rather than a value, so the child fragment is looked up again on every poll
        // while PremiumFragment may still be adding it.
        val offers = { home.supportFragmentManager.findFragmentByTag(PremiumFragment.TAG)
            ?.childFragmentManager?.fragments?.firstOrNull() as PremiumOfferFragment? }
        // Two rows mean both offers have loaded; texts() returns an empty list while the view or
        // container is absent, so polling never throws.
        waitFor { offers()?.texts(R.id.price)?.size == 2 }
        return home to offers()!!
    }

    private fun PremiumOfferFragment.texts(id: Int): List<String> {
        // Reads the TextView [id] of every row in row order; a row without that view makes
        // findViewById return null and the read throw.
        val container = view?.findViewById<ViewGroup>(R.id.offer_container) ?: return emptyList()
        return (0 until container.childCount).map { container.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /**
     * findViewsWithText matches case-insensitive substrings, so a short text can find several
     * views.
     */
    private fun View.found(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    /** Taps the offer priced [price]. */
    private fun PremiumOfferFragment.buy(price: String) {
        (requireView().found(price).single().parent as View).performClick()
        // The tap above clicks the parent row of the one view showing the price, and single()
        // fails on zero or several matches; running the pending transactions puts the wait or
        // connection dialog in childFragmentManager before buy() returns.
        childFragmentManager.executePendingTransactions()
    }

    private companion object {
        const val EMAIL = "lea@example.org"
    }

    /**
     * Same polling as the other test classes, through StandIn.waitUntil.
     */
    private fun waitFor(condition: () -> Boolean) = StandIn.waitUntil(condition = condition)
}
