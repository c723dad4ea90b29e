/*
 * Sends issue reports through ReportIssueDialogFragment and checks what StandIn.server.reports
 * receives, using HomeSteps to open home and a lesson. reportForm waits until the reason spinner
 * has its adapter, then selects the reason whose ReportContentReason id matches a slug. report
 * fills in the comment, presses send, waits until the reports list has grown, and returns its last
 * entry. Each test tells whether a send reached the server by comparing the list size before and
 * after.
 */
package com.garrino.supersecours

import android.widget.Spinner
import android.widget.TextView
import com.garrino.supersecours.domain.report.ReportContentReason
import com.garrino.supersecours.ui.activity.HomeActivity
import com.garrino.supersecours.ui.fragment.dialog.ReportIssueDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reporting an issue on a lesson (or a question) to the report server. */
@RunWith(RobolectricTestRunner::class)
class ReportTest : HomeSteps() {

    @Test
    fun aLessonReportReachesTheServer() {
        val home = openHome()
        home.openLesson("Protéger et alerter", "Protéger la zone")
        // The report menu item opens the form for the lesson shown.
        shadowOf(home).clickMenuItem(R.id.action_report_issue)
        val report = home.report("typo")
        assertEquals("lesson", report["contentType"].asString)
        assertEquals("301", report["contentId"].asString)
        assertEquals("Protéger la zone", report["contentTitle"].asString)
    }

    @Test
    fun noReasonOrTheReasonOtherWithoutACommentIsRefused() {
        val home = openHome()
        home.openLesson("Protéger et alerter", "Protéger la zone")
        shadowOf(home).clickMenuItem(R.id.action_report_issue)
        // Counted first, so the checks below compare with this count rather than with zero.
        val sent = StandIn.server.reports.size
        val noReason = home.reportForm(null)
        // The second send finds the red "no reason" row selected, which is no reason either: the
        // form stays open and nothing is sent.
        repeat(2) { noReason.findViewById<TextView>(R.id.sendIssue).performClick() }
        // About a second of repeated waits and sleeps, so any send that did start would show in
        // the count.
        repeat(50) { waitFor { true }; Thread.sleep(20) }
        assertTrue(home.fragments().any { it is ReportIssueDialogFragment })
        assertEquals(sent, StandIn.server.reports.size)

        val form = home.reportForm("other")
        form.findViewById<TextView>(R.id.sendIssue).performClick()
        waitFor { true }
        // The reason other with an empty comment sets the comment field's error and sends nothing.
        assertEquals(home.getString(R.string.report_issue_no_comment), form.findViewById<TextInputLayout>(R.id.reportIssueComment).error)
        assertEquals(sent, StandIn.server.reports.size)

        val report = home.report("other", "Le numéro 112 est mal écrit")
        // contains rather than equals: the sent comment may hold more than the typed text.
        assertTrue(report["comment"].asString.contains("Le numéro 112 est mal écrit"))
    }

    @Test
    fun aQuestionReportSendsTheQuestionNumberInTheQuiz() {
        val home = openHome()
        // As QuestionFragment opens it: quiz 401, question 502 shown second.
        ReportIssueDialogFragment.newInstanceQuiz(401, "Protéger et alerter", 502, 2).show(home.supportFragmentManager, "ReportIssueDialogFragment")
        val report = home.report("typo")
        assertEquals("quiz", report["contentType"].asString)
        // questionNumber is the position given to newInstanceQuiz, 2, and not the question id.
        assertEquals(2, report["questionNumber"].asInt)
    }

    /** The open report form once its reasons have come, with reason [slug] chosen if one is given. */
    private fun HomeActivity.reportForm(slug: String?): android.view.View {
        waitFor { fragments().any { it is ReportIssueDialogFragment && it.view?.findViewById<Spinner>(R.id.reportIssueReason)?.adapter != null } }
        val form = fragments().first { it is ReportIssueDialogFragment }.requireView()
        val reasons = form.findViewById<Spinner>(R.id.reportIssueReason)
        // first throws if no reason has this slug; a null slug keeps the spinner's current
        // selection.
        if (slug != null) reasons.setSelection((0 until reasons.count).first { (reasons.getItemAtPosition(it) as ReportContentReason).id == slug })
        return form
    }

    /** Sends the report with reason [slug] and [comment]; the report the server received. */
    private fun HomeActivity.report(slug: String, comment: String = ""): JsonObject {
        val sent = StandIn.server.reports.size
        val form = reportForm(slug)
        // The comment is set even when empty, replacing any text left from an earlier attempt on
        // the same form.
        form.findViewById<TextInputLayout>(R.id.reportIssueComment).editText!!.setText(comment)
        form.findViewById<TextView>(R.id.sendIssue).performClick()
        // The newest report is the last in the list, once the count has grown past the one taken
        // before sending.
        waitFor { StandIn.server.reports.size > sent }
        return StandIn.server.reports.last()
    }
}
