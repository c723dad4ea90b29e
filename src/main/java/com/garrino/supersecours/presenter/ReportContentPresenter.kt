/*
 * Loads the reasons a user can pick when reporting content, and sends quiz or lesson reports,
 * forwarding each outcome to a ReportContentView. All work runs on the io scheduler and results
 * arrive on the Android main thread. The reason list goes through the base class's default
 * observer and is rendered by showInView. The two report calls instead subscribe with their own
 * success and error callbacks and keep the subscription in the inherited disposable. Each callback
 * rechecks that the current view is a ReportContentView, so a detached or different view receives
 * nothing.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.report.ReportContentReason
import com.garrino.supersecours.domain.report.interactor.GetReportReasonList
import com.garrino.supersecours.domain.report.interactor.ReportLesson
import com.garrino.supersecours.domain.report.interactor.ReportQuiz
import com.garrino.supersecours.view.ReportContentView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class ReportContentPresenter(private val getReportReasonList: GetReportReasonList,
                             private val reportQuiz: ReportQuiz,
                             private val reportLesson: ReportLesson) : BasePresenter<List<ReportContentReason>>() {

    fun initialize(view: ReportContentView) {
        setView(view)
    }

    /**
     * The language argument is passed unchanged to the use case that builds the reason list.
     */
    fun getReportReasonList(language: String) {
        getReportReasonList
                .buildUseCaseSingle(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())

    }

    /**
     * Reports one question of a quiz, and userComment may be null. Success calls onReportSent, and
     * failure passes the Throwable to onFailSendingReport.
     */
    fun reportQuiz(reasonId: String, quizId: Int, quizName: String, questionNumber: Int, userComment: String?) {
        disposable.add(reportQuiz
                .buildUseCase(reasonId, quizId, quizName, questionNumber, userComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    // Copies view into a local val so the smart cast after the is-check holds,
                    // since the property itself could change between the check and the call.
                    val v = view

                    if (v is ReportContentView) {
                        v.onReportSent()
                    }
                }, Consumer {
                    val v = view

                    if (v is ReportContentView) {
                        v.onFailSendingReport(it)
                    }
                })
        )
    }

    /**
     * Follows the same flow as reportQuiz, but for a lesson, so there is no question number.
     */
    fun reportLesson(reasonId: String, lessonId: Int, lessonName: String, userComment: String?) {
        disposable.add(reportLesson
                .buildUseCase(reasonId, lessonId, lessonName, userComment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    val v = view

                    if (v is ReportContentView) {
                        v.onReportSent()
                    }
                }, Consumer {
                    val v = view

                    if (v is ReportContentView) {
                        v.onFailSendingReport(it)
                    }
                })
        )
    }

    /**
     * Renders the reason list as the report form; any view that is not a ReportContentView is
     * ignored.
     */
    override fun showInView(content: List<ReportContentReason>) {
        val v = view

        if (v is ReportContentView) {
            v.displayForm(content)
        }
    }

}
