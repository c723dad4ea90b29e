/*
 * Robolectric tests of LoadingActivity, the launcher, in four cases. A new user downloads the
 * course database and is routed to Login. Offline with no saved course, an error and a retry
 * button appear. A forced update leads to the store. A url extra opens that link. The first test
 * also saves a screenshot, which needs the class's NATIVE graphics mode. The update test changes
 * the server's shared data in place and restores it in finally, so the change does not leak into
 * later tests.
 */
package com.garrino.supersecours

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.garrino.supersecours.ui.activity.LoadingActivity
import com.garrino.supersecours.ui.activity.LoginActivity
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.utils.getDataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Start-up; also the app's start command (README): LoadingActivity under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun newUserDownloadsTheCourseAndReachesLogin() {
        // Returns the intent for the screen the launcher routes to.
        val next = StandIn.startApp()
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The app records the name of the database it downloaded from the server.
        assertEquals(standin.StandInServer.DATABASE_NAME, getDataBase(context))

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // The screenshot needs native graphics, set on the class.
        StandIn.screenshot(login, "start")
        println("Started: ${login.javaClass.simpleName}, screenshot target/start.png")
    }

    @Test
    fun offlineWithoutSavedCourseShowsErrorAndRetry() {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        StandIn.waitUntil { loading.findViewById<View>(R.id.reload).visibility == View.VISIBLE }
        assertEquals(context.getString(R.string.loading_error_network), loading.findViewById<TextView>(R.id.error_text).text.toString())
        // Nothing was started: the launcher stays on its error screen.
        assertTrue(shadowOf(loading).peekNextStartedActivity() == null)
    }

    @Test
    fun forcedUpdateOpensTheStorePageOfTheApp() {
        // This edits the server's data object itself, so the app's next update check reads the
        // change.
        val update = StandIn.server.data.getValue("update").getAsJsonObject("gqs")
        // Raising android_version to 24 is what makes the check ask for a forced update.
        update.addProperty("android_version", 24)
        try {
            val controller = Robolectric.buildActivity(LoadingActivity::class.java).setup()
            val loading = controller.get()
            // The dialog counts as shown once its fragment has a view.
            StandIn.waitUntil { loading.supportFragmentManager.findFragmentByTag("AlertDialogFragment")?.view != null }
            // The retry button stays hidden behind the dialog.
            assertEquals(View.GONE, loading.findViewById<View>(R.id.reload).visibility)
            val dialog = loading.supportFragmentManager.findFragmentByTag("AlertDialogFragment")!!.requireView()
            dialog.findViewById<View>(R.id.positiveButton).performClick()
            // The positive button starts a view intent on the app's store page.
            val next = shadowOf(loading).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.garrino.supersecours"), next.data)
            // Back from the store the update is checked again, and the one dialog stays.
            controller.pause().resume()
            // A fixed number of rounds, about 2 s, is used instead of a condition, because the
            // check is that no second dialog appears.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(1, loading.supportFragmentManager.fragments.count { it is AlertDialogFragment })
        } finally {
            // Sets the value back to 20 even when an assertion fails.
            update.addProperty("android_version", 20)
        }
    }

    @Test
    fun urlExtraOpensTheLink() {
        val intent = Intent(context, LoadingActivity::class.java).putExtra("url", "https://example.org/news")
        val controller = Robolectric.buildActivity(LoadingActivity::class.java, intent).setup()
        // No wait is needed: the link is started during setup.
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(Uri.parse("https://example.org/news"), next.data)
        // Destroyed as Android does after finish(), so its update check ends here, not in the next test.
        controller.destroy()
    }
}
