/*
 * Robolectric tests that drive the app through the screens, using startApp, tap, launch, subScreen
 * and awaitThat from ProfileSteps. The first test records two stored quizzes through the domain
 * use cases, picks a goal, then checks the profile tab's goal, chart, average, failed-quiz list
 * and saved goal. The second test holds background IO work until the user has left the profile
 * tab, then releases it.
 */
package com.garrino.supersecours

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garrino.supersecours.domain.question.interactor.SetAnswerList
import com.garrino.supersecours.domain.quiz.Quiz.QuizType
import com.garrino.supersecours.domain.quiz.interactor.AddScore
import com.garrino.supersecours.domain.quiz.interactor.SetEndStatus
import com.garrino.supersecours.ui.activity.ModifyGoalActivity
import com.garrino.supersecours.ui.view.CheckableCardView
import com.garrino.supersecours.utils.app
import com.github.mikephil.charting.charts.LineChart
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatsTest : ProfileSteps() {

    /** Ends a quiz with these answers (question id to answer ids), as the quiz screen does. */
    private fun SuperSecoursApplication.finishQuiz(quizId: Int, answers: Map<Int, List<Int>>) {
        // Each answer list is saved before the quiz is closed; blockingGet waits for each write to
        // finish.
        answers.forEach { (question, ids) ->
            SetAnswerList(questionRepository).buildUseCaseSingle(userSuperSecoursId, question, QuizType.STORED, quizId, ids).blockingGet()
        }
        SetEndStatus(quizRepository).buildUseCaseSingle(userSuperSecoursId, quizId, QuizType.STORED).blockingGet()
        // Runs after SetEndStatus, so the score is added to a quiz already marked ended.
        AddScore(quizRepository).buildUseCaseSingle(userSuperSecoursId, quizId, QuizType.STORED).blockingGet()
    }

    @Test
    fun theStatsTabShowsTheWeekAgainstTheChosenGoalTheFailedQuizAndTheScores() {
        val login = startApp()
        login.tap(login.getString(R.string.login_later))
        // The login screen started the home screen with an intent; launch opens that intent.
        val home = launch(shadowOf(login).nextStartedActivity)
        // Quiz 401 half right (a question of two is wrong), quiz 403 all right.
        home.app.finishQuiz(401, mapOf(501 to listOf(701), 502 to listOf(706)))
        home.app.finishQuiz(403, mapOf(505 to listOf(712), 506 to listOf(714, 715)))

        home.tap(home.getString(R.string.nav_profile_title))
        home.tap(home.getString(R.string.goals_empty))
        home.subScreen {
            tap(getString(R.string.goal_two))
            tap(getString(R.string.save))
        }
        // The text is polled because the stats load in the background.
        awaitThat { home.findViewById<TextView>(R.id.goalPercentText).text == home.getString(R.string.percent, 100) }
        assertEquals(home.resources.getQuantityString(R.plurals.objective_count, 2, 2),
            home.findViewById<TextView>(R.id.goalsAchieved).text.toString())

        val chart = home.findViewById<LineChart>(R.id.lineChart)
        awaitThat { chart.visibility == View.VISIBLE }
        // One entry per finished quiz, in order: 50 for quiz 401, 100 for quiz 403.
        assertEquals(listOf(50f, 100f), chart.data!!.dataSets[0].entries.map { it.y })
        // The average is the mean of the two chart scores: (50 + 100) / 2 = 75.
        assertEquals(home.getString(R.string.average_profile, 75), home.findViewById<TextView>(R.id.averageText).text.toString())

        // The failed quizzes of the first chapter: quiz 401 only.
        awaitThat { home.findViewById<TextView>(R.id.item_quiz_title)?.text == "Protéger et alerter" }
        assertEquals("Citoyen sauveteur", home.findViewById<TextView>(R.id.categoryName).text)

        // The goal is kept: the picker opens on it again.
        val picker = launch(ModifyGoalActivity.buildIntent(home))
        assertTrue(picker.findViewById<CheckableCardView>(R.id.cardOne).isChecked)
    }

    @Test
    fun scoresThatArriveAfterTheStatsTabIsLeftAreDropped() {
        val login = startApp()
        login.tap(login.getString(R.string.login_later))
        val home = launch(shadowOf(login).nextStartedActivity)
        // The background work waits until the user has gone from the profile tab to the revision tab.
        val io = TestScheduler()
        // Every Schedulers.io() task is queued on the TestScheduler until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler { io }
        home.tap(home.getString(R.string.nav_profile_title))
        home.tap(home.getString(R.string.nav_revision_title))
        // The handler is reset before the queue is released, so later work uses the normal IO
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null)
        io.triggerActions()
        // Runs the results that the released work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // There is no chart in the hierarchy, so the late results did not bring the profile view
        // back.
        assertNull(home.findViewById<View>(R.id.lineChart))
    }
}
