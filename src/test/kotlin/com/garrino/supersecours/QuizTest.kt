/*
 * Plays quizzes under Robolectric through QuizSteps, which the result tests also extend. Each test
 * starts the app, then openQuizList puts a QuizListFragment for a part into HomeActivity and taps
 * a row. Depending on the account and on saved progress, that tap starts QuizActivity or shows a
 * connection, premium or resume dialog. Inside a quiz, pick taps answers by their text, press
 * clicks the round button once it is enabled, and scoreSaved queries score_question_user to learn
 * when a validation reached the database. Progress and scores are read and written through
 * QuizDataBase and QuestionDataBase, keyed by userId().
 */
package com.garrino.supersecours

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garrino.api.auth.AuthManager
import com.garrino.api.digiAuth.DigiAuthActivity
import com.garrino.learning.core.config.LearningManager
import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.common.QuizType
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.activity.QuizActivity
import com.garrino.supersecours.ui.fragment.QuizListFragment
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.ConnectedAccessDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.ImageZoomDialogFragment
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.ui.fragment.quiz.answer.QuestionAnswerSelectableFragment
import com.garrino.supersecours.ui.view.quiz.AnswerSelectableView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizTest : QuizSteps() {

    @Test
    fun anonymousUserTakesAFreeQuizToItsScore() {
        val home = openQuizList(5108).first
        val quiz = startedQuiz(home)
        quiz.pick("112")
        assertEquals("Question 1 / 2", quiz.findViewById<TextView>(R.id.quizPositionView).text.toString())
        // The image tap opens ImageZoomDialogFragment in the question's child manager once the
        // main looper is idled.
        quiz.question().requireView().findViewById<View>(R.id.image_question).performClick()
        idle()
        assertTrue(quiz.question().childFragmentManager.findFragmentByTag("ImageZoomDialogFragment") is ImageZoomDialogFragment)
        // This press validates; the explanation shows before the next press moves on.
        quiz.press()
        // Without the premium role the explanation is a locked teaser with a premium button.
        assertEquals(View.VISIBLE, quiz.question().requireView().findViewById<View>(R.id.explanationPremium).visibility)
        quiz.press()
        quiz.pick("Baliser la zone", "Couper le contact du véhicule")
        quiz.press()
        // The result is read only after question 502's score row exists, so it includes both
        // answers.
        waitFor { scoreSaved(502) }
        quiz.press()

        assertEquals("100 %", quiz.resultText(R.id.resultValue))
        assertEquals(Status.END, QuizDataBase(401).getStatus(userId()))
        // 2f: one point for each of the two questions answered right.
        assertEquals(2f, QuizDataBase(401).getCurrentScore(userId()))
    }

    @Test
    fun anonymousUserWithAQuizStartedIsAskedToSignUp() {
        QuizDataBase(401).setCurrentQuestionId(userId(), 502)
        val (home, list) = openQuizList(5110)
        val dialog = list.dialog<ConnectedAccessDialogFragment>("ConnectedAccessDialogFragment")
        // signInButton makes HomeActivity start DigiAuthActivity for a result.
        dialog.requireView().findViewById<View>(R.id.signInButton).performClick()
        idle()
        assertEquals(DigiAuthActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun paidQuizAsksForPremiumWithoutThePremiumRole() {
        val (home, list) = openQuizList(5109)
        list.dialog<PremiumAccessDialogFragment>("PremiumAccessDialogFragment")
            .requireView().findViewById<View>(R.id.premiumButton).performClick()
        // The premium button sends the user to HomeActivity, while the paid quiz stays READY and
        // never starts.
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(Status.READY, QuizDataBase(402).getStatus(userId()))
    }

    @Test
    fun quizInProgressContinuesAtItsQuestion() {
        // Quiz 406 asks question 511 before 510: the resume looks the id up in that order.
        signUp("lea@example.org")
        QuizDataBase(406).setCurrentQuestionId(userId(), 510)
        val (home, list) = openQuizList(5108, row = 1)
        // The resume dialog's positive button opens the quiz at the saved question.
        list.dialog<AlertDialogFragment>("AlertDialogFragment").requireView().findViewById<View>(R.id.positiveButton).performClick()
        assertEquals(510, startedQuiz(home).question().requireArguments().getInt("QUESTION_ID"))
    }

    @Test
    fun aQuestionScoresOnlyWhenEverySubQuestionIsRight() {
        // Row 1 is quiz 406, whose first question is 511.
        val quiz = startedQuiz(openQuizList(5108, row = 1).first)
        quiz.pick("Le 15")
        quiz.press()
        quiz.press()
        // Question 510: its first sub-question answered right, its second wrong.
        quiz.pick("L'adresse précise", "Dès que l'adresse est donnée")
        quiz.press()
        waitFor { scoreSaved(510) }
        // 511 answered right scores 1; 510, with one wrong sub-question, scores 0 and not half a
        // point.
        assertEquals(1f, QuestionDataBase(511).getScore(userId(), QuizType.STORED, 406))
        assertEquals(0f, QuestionDataBase(510).getScore(userId(), QuizType.STORED, 406))
    }
}

/** Steps of the quiz screens, shared by the quiz, result, exam and media tests. */
abstract class QuizSteps {

    /**
     * Runs every task queued on the main looper that is due now.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(condition: () -> Boolean) = StandIn.waitUntil(condition = condition)

    /**
     * Read from the application on every call and never cached by the tests.
     */
    fun userId() = (RuntimeEnvironment.getApplication() as SuperSecoursApplication).userSuperSecoursId

    /** Runs the launcher until it has the content database and leaves for its next screen. */
    @Before
    fun startApp() {
        StandIn.startApp()
    }

    /** A new account, connected, with [realmRoles] (none: not premium). */
    fun signUp(email: String, vararg realmRoles: String) {
        // Register, grant and then refresh, in that order, so the refreshed token is taken after
        // the roles are granted.
        val app = RuntimeEnvironment.getApplication()
        runBlocking { AuthManager(app, false).register(email, "Secours1!") }
        AuthManager.grantRoleForTest(app, email, realmRoles.toList(), emptyList())
        runBlocking { AuthManager(app, false).refreshToken() }
    }

    /** Home with the quiz tab of part [categoryId] in it, as the revision detail shows it, and the quiz at [row] tapped. */
    fun openQuizList(categoryId: Int, row: Int? = 0): Pair<HomeActivity, QuizListFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its view exists on the next line.
        val list = QuizListFragment.newInstance(categoryId, "Partie $categoryId")
        home.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, list).commitNow()
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.quizCategoriesRecycler)
        waitFor { recycler.childCount > 0 }
        // Activities started while the list loaded are cleared, so the next started activity is
        // the one the row tap causes.
        shadowOf(home).clearNextStartedActivities()
        // A null row opens the list without tapping anything.
        row?.let { recycler.getChildAt(it).performClick() }
        return home to list
    }

    /**
     * Reified so that the cast checks the dialog's class; the wait covers dialogs shown after a
     * background load.
     */
    inline fun <reified T : DialogFragment> Fragment.dialog(tag: String): T {
        waitFor { childFragmentManager.findFragmentByTag(tag) != null }
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    /** The QuizActivity that [from] started, running. */
    fun startedQuiz(from: android.app.Activity): QuizActivity {
        // peek leaves the intent queued, and nextStartedActivity then consumes it.
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(QuizActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    fun QuizActivity.question(): QuestionAnswerSelectableFragment {
        // A question counts as ready only when its fragment fills fragmentContainer and has at
        // least one answer view.
        waitFor { (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? QuestionAnswerSelectableFragment)?.view?.answers()?.isNotEmpty() == true }
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer) as QuestionAnswerSelectableFragment
    }

    /**
     * Depth-first walk that collects every AnswerSelectableView in order; it does not search
     * inside an AnswerSelectableView.
     */
    fun View.answers(): List<AnswerSelectableView> =
        if (this is AnswerSelectableView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).answers() } } ?: emptyList()

    /** Taps the answers of the current question whose text is one of [texts]. */
    fun QuizActivity.pick(vararg texts: String) {
        // Texts must match whole; a text that matches no answer is ignored, and the question stays
        // unanswered.
        question().requireView().answers().filter { it.findViewById<TextView>(R.id.textAnswer).text.toString() in texts }.forEach { it.performClick() }
        idle()
    }

    /** Presses the round button (validate, then next) when it is enabled. */
    fun QuizActivity.press() {
        val button = findViewById<View>(R.id.nextQuestionButton)
        // The button stays disabled until the question allows it, so pressing never runs early.
        waitFor { button.isEnabled }
        button.performClick()
        idle()
    }

    /** True once a score_question_user row exists for [questionId] (a validation has been saved). */
    fun scoreSaved(questionId: Int) =
        LearningManager.rawQuery("SELECT score FROM score_question_user WHERE question_id = ?", arrayOf("$questionId")).use { it.moveToFirst() }

    fun QuizActivity.resultText(id: Int): String {
        // The fragment may show before its text is filled, so the wait also needs the text to be
        // non-empty.
        waitFor { supportFragmentManager.findFragmentByTag("QuizResultFragment")?.view?.findViewById<TextView>(id)?.text?.isNotEmpty() == true }
        return supportFragmentManager.findFragmentByTag("QuizResultFragment")!!.requireView().findViewById<TextView>(id).text.toString()
    }
}
