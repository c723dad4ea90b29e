/*
 * Drives the first-run profile chat from start to end under Robolectric. ProfileSteps holds the
 * shared steps: polling the main looper until a condition holds, registering an account, and
 * launching whatever activity an intent names. It also finds and taps views by their text, and
 * runs a sub-screen started for a result before passing that result back to the opener.
 * ProfileChatTest replaces RxJava's computation scheduler with a TestScheduler before each test
 * and resets the plugins after it, so the chat's timed steps advance only when the test moves that
 * clock. One test answers every question and reads the saved UserProfile back; the other launches
 * LevelActivity directly.
 */
package com.garrino.supersecours

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garrino.api.auth.AuthManager
import com.garrino.supersecours.domain.userprofile.interactor.GetUserProfile
import com.garrino.supersecours.domain.userprofile.model.UserProfile
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.LevelActivity
import com.garrino.supersecours.utils.app
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Steps of the profile tests: start the app, tap what the user sees, run sub-screens. */
abstract class ProfileSteps {

    /**
     * StandIn.server is read only for its side effect, so that it exists before any activity is
     * built.
     */
    @Before
    fun startServer() {
        StandIn.server
    }

    /** Lets the main looper (and a little of its clock) run while background work finishes. */
    protected fun awaitThat(tick: () -> Unit = {}, condition: () -> Boolean) {
        // There is a fifteen-second wall-clock limit. Each round sleeps 10 ms, runs tick, then
        // moves the main looper 20 ms, so both background threads and delayed posts progress. A
        // condition already true returns before any round.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            tick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Opens a session for a new account, as the sign-in screen does. */
    protected fun newAccount(email: String) {
        runBlocking { AuthManager(RuntimeEnvironment.getApplication(), false).register(email, "Secours1!") }
    }

    /** Starts the app at its launcher activity and returns the activity it routes to. */
    protected fun startApp(): Activity {
        // StandIn.startApp gives the intent the launcher routed to, and launch builds that
        // activity.
        return launch(StandIn.startApp())
    }

    /**
     * The intent must name an explicit component, or the !! throws; the class is then built and
     * taken through setup().
     */
    @Suppress("UNCHECKED_CAST")
    protected fun launch(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The view that shows this text, or its clickable ancestor (a choice around its title). */
    protected fun Activity.choice(text: String): View {
        // found is reused across polls and cleared each time, because findViewsWithText appends to
        // it.
        val found = ArrayList<View>()
        awaitThat {
            window.decorView.findViewsWithText(found.apply { clear() }, text, View.FIND_VIEWS_WITH_TEXT)
            // findViewsWithText also matches substrings and ignores case, so only views whose
            // whole text equals [text] count.
            found.any { (it as TextView).text.toString() == text }
        }
        var view: View = found.first { (it as TextView).text.toString() == text }
        // Climbs to the first clickable ancestor and stops at the root; a view that is itself
        // clickable is returned unchanged.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        return view
    }

    protected fun Activity.tap(text: String) {
        choice(text).performClick()
        // Drains the main looper so the effects of the click have run before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs a sub-screen opened for a result and hands its result back to the opener. */
    protected fun Activity.subScreen(block: Activity.() -> Unit) {
        // Consumes the next activity the opener started for a result; the chat button must have
        // been tapped first.
        val request = shadowOf(this).nextStartedActivityForResult
        val screen = launch(request.intent)
        screen.block()
        // The sub-screen must finish itself before its result code and intent are final.
        awaitThat { screen.isFinishing }
        // The request's intent lets Robolectric match the result to the request code the opener
        // used.
        shadowOf(this).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }
}

@RunWith(RobolectricTestRunner::class)
class ProfileChatTest : ProfileSteps() {

    /** The bot's one-second pacing runs on the computation scheduler; the test moves its clock. */
    private val clock = TestScheduler()
    /**
     * One tick moves the test clock by one second.
     */
    private val tick = { clock.advanceTimeBy(1, TimeUnit.SECONDS) }

    @Before
    fun setUp() {
        // Installed before any activity starts, so every Schedulers.computation() call returns the
        // test clock until reset runs.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun Activity.input(id: Int): View {
        // Moves the test clock while waiting, so the bot reaches the question that shows this
        // input.
        awaitThat(tick) { findViewById<View>(id) != null }
        return findViewById(id)
    }

    private fun Activity.answer(id: Int) {
        input(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.type(editId: Int, sendId: Int, text: String) {
        // The cast fails if [editId] is not an EditText.
        input(editId).let { (it as EditText).setText(text) }
        answer(sendId)
    }

    @Test
    fun aNewHighSchoolStudentGoesThroughTheChatToHomeWithEveryAnswerSaved() {
        newAccount("lea@example.org")
        val chat = startApp()

        chat.answer(R.id.check_high_school)
        chat.answer(R.id.user_status_check)
        // An empty first name is not sent: the question stays.
        chat.type(R.id.user_edit_text, R.id.user_text_send, "")
        assertNotNull(chat.findViewById<View>(R.id.user_edit_text))
        chat.type(R.id.user_edit_text, R.id.user_text_send, "Léa")
        chat.answer(R.id.user_yes)
        chat.answer(R.id.user_no)
        chat.type(R.id.user_edit_number, R.id.user_number_send, "75005")
        chat.answer(R.id.user_date_check)

        chat.answer(R.id.user_start_search_school)
        // The school button opened a search screen for a result; typing narrows the list before
        // the school is tapped by name.
        chat.subScreen {
            findViewById<EditText>(R.id.schoolEditText).setText("Parc")
            tap("Lycée du Parc")
        }

        chat.answer(R.id.user_start_level)
        chat.subScreen {
            tap("Première")
            findViewById<View>(R.id.floatingButton).performClick()
            tap("Bac général")
            findViewById<View>(R.id.floatingButton).performClick()
            listOf("Mathématiques", "Physique-chimie", "Sciences économiques et sociales").forEach { tap(it) }
            // Three specialities at most: the others are locked.
            assertFalse(choice("Sciences de la vie et de la Terre").isEnabled)
            findViewById<View>(R.id.floatingButton).performClick()
        }

        chat.answer(R.id.user_start_domain)
        chat.subScreen {
            tap("Santé et social")
            findViewById<View>(R.id.floatingButton).performClick()
            tap("Soins infirmiers")
            tap("Aide à la personne")
            findViewById<View>(R.id.floatingButton).performClick()
        }

        chat.answer(R.id.user_start_app)
        // The last answer finishes the chat and starts HomeActivity.
        awaitThat { chat.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(chat).nextStartedActivity.component?.className)

        // blockingGet waits on the Single, so the profile is read as the repository holds it after
        // the chat.
        val user = GetUserProfile(chat.app.userProfileRepository).buildUseCaseSingle().blockingGet()
        assertEquals("Léa", user.firstName)
        assertEquals("75005", user.postalCode)
        assertEquals(true, user.newsletters.garriNo)
        assertEquals(false, user.newsletters.partners)
        with(user.situation) {
            assertEquals(UserProfile.Status.HIGH_SCHOOL, status)
            // The profile stores ids, not the labels that were tapped.
            assertEquals("0690026D", school.id)
            assertEquals("premiere", level.id)
            assertEquals("bac-general", diploma.id)
            assertEquals(listOf("maths", "physique-chimie", "ses"), specialityList)
            assertEquals("sante", domain.id)
            assertEquals(listOf("soins", "aide-personne"), sectorList!!.map { it.id })
        }
        assertEquals(UserProfile.Info.END, user.nextInfo)
    }

    @Test
    fun startedAtTheDiplomaStepADiplomaWithoutSpecialitiesEndsTheChoice() {
        val level = UserProfile.Level().apply { id = "premiere"; name = "Première" }
        // The level comes in the intent, so the first tap on this screen is already a diploma.
        val screen = launch(LevelActivity.buildIntent(RuntimeEnvironment.getApplication(), UserProfile.Status.HIGH_SCHOOL, level))
        screen.tap("Bac professionnel")
        screen.findViewById<View>(R.id.floatingButton).performClick()

        // One diploma tap and one press set the result, with an empty speciality list rather than
        // null.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        with(shadowOf(screen).resultIntent) {
            assertEquals("premiere", getStringExtra(LevelActivity.EXTRA_LEVEL_ID))
            assertEquals("bac-pro", getStringExtra(LevelActivity.EXTRA_DIPLOMA_ID))
            assertEquals(listOf<String>(), getStringArrayListExtra(LevelActivity.EXTRA_SPECIALITY_LIST_ID))
        }
    }
}
