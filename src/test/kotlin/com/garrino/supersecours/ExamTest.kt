/*
 * Robolectric tests of the mock exam opened from Home's exam tab: each marks lessons and quizzes
 * finished in storage, opens a chapter card, acts on it and checks the screens and the stored
 * status, answers and scores of generated quiz 202. The last test runs the answer use case from
 * two threads at once.
 */
package com.garrino.supersecours

import android.view.View
import android.widget.TextView
import com.garrino.learning.core.data.GeneratedQuizDataBase
import com.garrino.learning.core.data.LessonDataBase
import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.SubQuestionDataBase
import com.garrino.learning.core.data.common.QuizType
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.domain.question.interactor.SetAnswerList
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.model.AnswerDetailsModel
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.fragment.dialog.PremiumAccessDialogFragment
import com.garrino.supersecours.ui.fragment.exam.ExamCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ExamTest : QuizSteps() {

    @Test
    fun premiumUserWithTheChapterDoneTakesTheMockExam() {
        signUp("exam@example.org", "digipass")
        finish(lessons = intArrayOf(301, 302, 303), quizzes = intArrayOf(401, 402, 406))
        val (home, card) = openExamCard(0)
        card.requireView().findViewById<View>(R.id.start).performClick()
        val exam = startedQuiz(home)
        // Three rounds, one for each question the test expects the exam to ask; only answers whose
        // model is valid are clicked, so every question scores in full.
        repeat(3) {
            // A mock exam validates each answer as soon as it is picked; the button then goes on.
            exam.question().requireView().answers().filter { (it.tag as AnswerDetailsModel).isValid }.forEach { it.performClick() }
            exam.press()
        }
        assertEquals("100 %", exam.resultText(R.id.resultValue))
        assertEquals(Status.END, GeneratedQuizDataBase(202).getStatus(userId()))
        assertEquals(1, GeneratedQuizDataBase(202).getScores(userId()).size)
    }

    @Test
    fun examOpensOnlyWhenEveryLessonAndQuizOfTheChapterIsDone() {
        // Chapter 1 holds a part made of sub-categories: its lessons and quizzes count too.
        finish(lessons = intArrayOf(304, 305, 306), quizzes = intArrayOf(403, 404))
        val start = openExamCard(1).second.requireView().findViewById<View>(R.id.start)
        assertFalse(start.isEnabled)
        QuizDataBase(405).setStatus(userId(), Status.END)
        // A fresh card is opened because the first one read its progress before quiz 405 was
        // finished; its button turns on only once the new data is read, so it is polled.
        val (_, card) = openExamCard(1)
        waitFor { card.requireView().findViewById<View>(R.id.start).isEnabled }
        assertEquals("100 %", card.requireView().findViewById<TextView>(R.id.totalQuizzesDonePer).text.toString())
    }

    @Test
    fun examAsksForPremiumWithoutThePremiumRole() {
        // No signUp here, so the user lacks premium; the click must show the premium dialog and
        // start nothing, which nextStartedActivity can check because openExamCard cleared earlier
        // starts.
        finish(lessons = intArrayOf(301, 302, 303), quizzes = intArrayOf(401, 402, 406))
        val (home, card) = openExamCard(0)
        card.requireView().findViewById<View>(R.id.start).performClick()
        card.dialog<PremiumAccessDialogFragment>("PremiumAccessDialogFragment")
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun retakingTheExamStartsFromAClearState() {
        signUp("exam@example.org", "digipass")
        finish(lessons = intArrayOf(301, 302, 303), quizzes = intArrayOf(401, 402, 406))
        // A first attempt left its draw, an answer and the END status.
        val question = GeneratedQuizDataBase(202).getQuestionsSelected(userId(), false)[0]
        // Every answer of the first sub-question is picked, right or wrong, so a stored answer
        // exists whatever was drawn.
        question.setUserAnswers(userId(), QuizType.GENERATED, 202, question.subQuestions[0].answers.map { it.id },
            QuestionDataBase.Validate.ALL_SUB_QUESTIONS, SubQuestionDataBase.Validate.ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE)
        GeneratedQuizDataBase(202).setStatus(userId(), Status.END)

        val (home, card) = openExamCard(0)
        card.requireView().findViewById<View>(R.id.start).performClick()
        startedQuiz(home).question()
        // Once the first question shows, the old answers must be gone; the status may be written
        // later, so it is polled.
        assertFalse(GeneratedQuizDataBase(202).hasUserAnswers(userId()))
        waitFor { GeneratedQuizDataBase(202).getStatus(userId()) == Status.PROGRESS }
        // The plain quiz entry with the same id 202 must keep READY: restarting touches only the
        // generated quiz's state.
        assertEquals(Status.READY, QuizDataBase(202).getStatus(userId()))
    }

    @Test
    fun twoPicksSavedAtOnceScoreTheQuestionOnce() {
        // A mock exam saves each pick on its own thread; two picks of question 502 can be saved together.
        val questions = (RuntimeEnvironment.getApplication() as SuperSecoursApplication).questionRepository
        repeat(20) {
            GeneratedQuizDataBase(202).deleteCurrentState(userId())
            val go = CountDownLatch(1)
            // Both threads block on the latch, so one countDown releases them together;
            // blockingGet holds each thread until its save finishes, and join waits for both.
            val saves = List(2) { thread { go.await(); SetAnswerList(questions).buildUseCaseSingle(userId(), 502, Quiz.QuizType.GENERATED, 202, listOf(704, 705)).blockingGet() } }
            go.countDown()
            saves.forEach { it.join() }
            // Saving answers 704 and 705 for question 502 twice in one round must score 1, not 2.
            assertEquals(1f, GeneratedQuizDataBase(202).getCurrentScore(userId()))
        }
    }

    private fun finish(lessons: IntArray, quizzes: IntArray) {
        lessons.forEach { LessonDataBase(it).setStatus(userId(), Status.END) }
        quizzes.forEach { QuizDataBase(it).setStatus(userId(), Status.END) }
    }

    /** Home's exam tab, on the card of chapter [chapter] once its access data is shown. */
    private fun openExamCard(chapter: Int): Pair<HomeActivity, ExamCardFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.action_exam).performClick()
        lateinit var card: ExamCardFragment
        // Polls until the exam fragment, found by class name, holds the card whose chapter
        // argument matches, storing it in card.
        waitFor {
            val exam = home.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "ExamFragment" }
            exam?.childFragmentManager?.fragments?.filterIsInstance<ExamCardFragment>()
                ?.firstOrNull { it.requireArguments().getInt("chapter") == chapter }?.also { card = it } != null
        }
        // A non-empty lessons-done figure marks that the card's access data arrived, so its button
        // state is final.
        waitFor { card.requireView().findViewById<TextView>(R.id.totalLessonsDonePer).text.isNotEmpty() }
        // Dropping starts made while Home opened lets tests assert that their own click started
        // nothing.
        shadowOf(home).clearNextStartedActivities()
        return home to card
    }
}
