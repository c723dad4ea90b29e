/*
 * Turns report actions into calls on the report manager. Reason lists are mapped field by field
 * into domain reasons. Quiz and lesson reports first look up the user's SSO id through the auth
 * manager. They then build a Report tagged with the app id and hand it to the manager, whose
 * Completable becomes the result.
 */
package com.garrino.supersecours.data.repository

import com.garrino.api.auth.AuthManager
import com.garrino.api.auth.model.KeycloakToken
import com.garrino.reportmanager.Report
import com.garrino.reportmanager.ReportContentType
import com.garrino.reportmanager.ReportManager
import com.garrino.supersecours.domain.report.ReportContentReason
import com.garrino.supersecours.domain.report.repository.ReportRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext

private const val APP_KEYCLOAK_ID = "superSecours"

class ReportDataRepository(
    private val reportManager: ReportManager,
    private val authManager: AuthManager
) : ReportRepository {

    override fun getReasonList(language: String): Single<List<ReportContentReason>> =
        reportManager.getReasonList(language).map { reasonList ->
            reasonList.map { ReportContentReason(it.id, it.name) }
        }

    /**
     * Sends quizId as text together with the question number, and a blank SSO id is sent as null.
     */
    override fun reportQuiz(
        reasonId: String,
        quizId: Int,
        quizName: String,
        questionNumber: Int,
        userComment: String?
    ): Completable = rxSingle { getUserSsoId() }.flatMapCompletable { ssoId ->
        reportManager.reportContent(
            Report(
                APP_KEYCLOAK_ID,
                reasonId,
                ReportContentType.QUIZ,
                quizId.toString(),
                quizName,
                ssoId.ifBlank { null },
                questionNumber,
                userComment
            )
        )
    }

    /**
     * Works like reportQuiz but uses type LESSON and passes no question number.
     */
    override fun reportLesson(
        reasonId: String,
        lessonId: Int,
        lessonName: String,
        userComment: String?
    ): Completable = rxSingle { getUserSsoId() }.flatMapCompletable { ssoId ->
        reportManager.reportContent(
            Report(
                APP_KEYCLOAK_ID,
                reasonId,
                ReportContentType.LESSON,
                lessonId.toString(),
                lessonName,
                ssoId.ifBlank { null },
                null,
                userComment
            )
        )
    }

    /**
     * Runs on the IO dispatcher and never throws: it returns an empty string whenever no user id
     * can be found.
     */
    private suspend fun getUserSsoId(): String = withContext(Dispatchers.IO) {
        if (!authManager.isConnected()) return@withContext ""
        // Any exception from getToken is swallowed, so the report is still sent, just without an
        // id.
        try {
            val token: KeycloakToken? = authManager.getToken()
            token?.userSsoId ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
