/*
 * Checks the result screen of QuizActivity through the shared QuizSteps. One test plays a quiz to
 * its end through the UI. The others write answers and statuses straight into QuestionDataBase and
 * QuizDataBase for userId(), then build QuizActivity with the result bundle from
 * buildBundleResult, so it opens on QuizResultFragment. They cover the score text, the restart and
 * next buttons, the question pager opened from a result row, the next quiz offered after a pass,
 * and results reached from the quiz list.
 */
package com.garrino.supersecours

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.SubQuestionDataBase
import com.garrino.learning.core.data.common.QuizType
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.ui.activity.QuestionResultListActivity
import com.garrino.supersecours.ui.activity.QuizActivity
import com.garrino.supersecours.ui.fragment.dialog.AlertDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizResultTest : QuizSteps() {

    @Test
    fun failedQuizShowsItsScoreAndOpensTheQuestionPager() {
        val quiz = startedQuiz(openQuizList(5108).first)
        // Unlike the full-score run in QuizTest, the first answer here is not the right one; with
        // the second answer right the score is one of two, 50 %.
        quiz.pick("17")
        // Two presses per question: the first validates, the second moves on.
        quiz.press()
        quiz.press()
        quiz.pick("Baliser la zone", "Couper le contact du véhicule")
        quiz.press()
        // The score row of the second question must exist before the last press, so the result
        // counts both questions.
        waitFor { scoreSaved(502) }
        quiz.press()

        assertEquals("50 %", quiz.resultText(R.id.resultValue))
        // Below 80 % the text is quiz_result_0_80, and only restart is offered.
        assertEquals(quiz.getString(R.string.quiz_result_0_80), quiz.resultText(R.id.resultText))
        assertEquals(View.VISIBLE, quiz.findViewById<View>(R.id.quizRestart).visibility)
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.quizNext).visibility)

        val recycler = quiz.findViewById<RecyclerView>(R.id.recycler)
        // One row for each of the quiz's two questions.
        waitFor { recycler.childCount == 2 }
        // The second row opens the pager at index 1, which the toolbar titles Question 2.
        recycler.getChildAt(1).performClick()
        val pager = Robolectric.buildActivity(QuestionResultListActivity::class.java, shadowOf(quiz).nextStartedActivity).setup().get()
        waitFor { pager.findViewById<ViewPager>(R.id.viewPager).adapter!!.count == 2 }
        assertEquals(1, pager.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals("Question 2", pager.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun passedQuizContinuesTheNextQuizOfItsPart() {
        signUp("next@example.org")
        // The next quiz, 406, is left in progress at question 510, so the started intent must
        // carry that question.
        QuizDataBase(406).setCurrentQuestionId(userId(), 510)
        answerRight(501, 701)
        answerRight(502, 704, 705)
        // Both questions of 401 are right and the quiz is ended, so QuizActivity opens straight on
        // 100 %.
        QuizDataBase(401).setStatus(userId(), Status.END)
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, resultIntent(401)).setup().get()

        assertEquals("100 %", quiz.resultText(R.id.resultValue))
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.quizRestart).visibility)
        quiz.findViewById<View>(R.id.quizNext).performClick()
        val result = quiz.supportFragmentManager.findFragmentByTag("QuizResultFragment")!!
        // Next asks for confirmation in an AlertDialogFragment, and its positive button starts the
        // next quiz.
        result.dialog<AlertDialogFragment>("AlertDialogFragment").requireView().findViewById<View>(R.id.positiveButton).performClick()
        val next = shadowOf(quiz).nextStartedActivity.extras!!
        assertEquals(406, next.getInt("QUIZ_ID"))
        assertEquals(0, next.getInt("QUIZ_TYPE"))
        assertEquals(510, next.getInt("QUESTION_ID"))
    }

    @Test
    fun passedLastQuizOfItsPartOffersNoNextQuiz() {
        // With 406 also passed and ended, no quiz follows in the part, so next stays hidden.
        answerRight(511, 727, quizId = 406)
        answerRight(510, 723, 725, quizId = 406)
        QuizDataBase(406).setStatus(userId(), Status.END)
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, resultIntent(406)).setup().get()

        assertEquals("100 %", quiz.resultText(R.id.resultValue))
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.quizNext).visibility)
    }

    @Test
    fun finishedQuizOffersItsResultsFromTheList() {
        answerRight(501, 701)
        QuizDataBase(401).setStatus(userId(), Status.END)
        val (home, list) = openQuizList(5108)
        // Tapping an ended quiz asks whether to see its results; one right answer of two gives 50
        // %.
        list.dialog<AlertDialogFragment>("AlertDialogFragment").requireView().findViewById<View>(R.id.positiveButton).performClick()
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("50 %", quiz.resultText(R.id.resultValue))
    }

    /**
     * Answers are written with the ALL_SUB_QUESTIONS and ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE
     * validate modes, so the question's score follows from them without the UI.
     */
    private fun answerRight(questionId: Int, vararg answerIds: Int, quizId: Int = 401) {
        QuestionDataBase(questionId).setUserAnswers(userId(), QuizType.STORED, quizId, answerIds.toList(),
            QuestionDataBase.Validate.ALL_SUB_QUESTIONS, SubQuestionDataBase.Validate.ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE)
    }

    /**
     * The bundle makes QuizActivity open on the result of [quizId] in part 5108.
     */
    private fun resultIntent(quizId: Int) = Intent(RuntimeEnvironment.getApplication(), QuizActivity::class.java)
        .putExtras(QuizActivity.buildBundleResult(5108, "Protéger et alerter", 0, quizId, "Protéger et alerter", true))
}
