/*
 * Test helpers shared by the test classes. The server getter is read at the start of a test. The
 * first time it sees a new Application it resets the state held across tests, then starts the
 * server. startApp reads it before building LoadingActivity, then waits for the screen that
 * activity starts. waitUntil alternates idling the main looper with short sleeps so background
 * threads can post their results. The RxJava hook in init keeps late main-thread callbacks from
 * running between tests.
 */
package com.garrino.supersecours

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.garrino.learning.core.config.LearningManager
import com.garrino.supersecours.ui.activity.LoadingActivity
import com.squareup.picasso.PicassoProvider
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/**
 * Test helpers: the stand-in server the app's https calls reach, and waiting for the app's
 * background work while the main looper runs.
 */
object StandIn {

    /**
     * Runs once, on the first use of StandIn in the test JVM.
     */
    init {
        // A reply that reaches the main thread after its test has ended is dropped, not run in
        // the next test's set-up, which has no application yet to show it in.
        RxJavaPlugins.setScheduleHandler { run ->
            Runnable { if (RuntimeEnvironment.getApplication() != null || Looper.myLooper() != Looper.getMainLooper()) run.run() }
        }
    }

    /**
     * The running server. Read at the start of a test, it also readies what a new process has:
     * Picasso's provider, and no LearningManager left open on an earlier test's databases.
     */
    val server: StandInServer
        get() {
            val app = RuntimeEnvironment.getApplication()
            // Robolectric creates a new Application for each test, so this identity check fires
            // once per test.
            if (app !== application) {
                application = app
                Robolectric.setupContentProvider(PicassoProvider::class.java)
                // Clears the private static singleton by reflection, so the next use of
                // LearningManager builds a new one on this test's databases.
                LearningManager::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
            }
            return StandInServer.start()
        }

    private var application: Application? = null

    /** Starts the app at its launcher activity, as a user does; the intent of the screen it routes to. */
    fun startApp(): Intent {
        // Read only for its side effects: the reset above and a running server.
        server
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        // peek leaves the intent in place; nextStartedActivity then takes it.
        waitUntil { shadowOf(loading).peekNextStartedActivity() != null }
        return shadowOf(loading).nextStartedActivity
    }

    /** Runs the main looper until [condition] holds (background threads do the rest). */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is tested before the clock, so it is tried at least once even when
            // timeoutMs is 0.
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep gives background threads time to post to the main looper.
            Thread.sleep(20)
        }
    }

    /** Writes what the activity shows to target/<name>.png (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // createBitmap throws for a width or height of 0, which a view that has not been laid out
        // has, so both are raised to at least 1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality of 100 is ignored.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
