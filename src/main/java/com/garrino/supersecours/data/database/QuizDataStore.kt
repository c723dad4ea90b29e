/*
 * Exposes quiz operations as RxJava Singles that each build a fresh QuizDataBase for the id on
 * subscription. Each one emits a single value unless the subscriber has disposed. The operations
 * cover the quiz object, its questions and downloadable media, and per-user writes: marking it
 * ended, deleting the saved state, and recording the score. Write methods emit the Boolean
 * returned by the core call.
 */
package com.garrino.supersecours.data.database

import com.garrino.learning.core.data.MediaDataBase
import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.common.Status

import io.reactivex.rxjava3.core.Single

class QuizDataStore {

    fun getQuiz(quizId: Int) = Single.create<QuizDataBase> {
        val quizDataBase = QuizDataBase(quizId)
        if (!it.isDisposed) {
            it.onSuccess(quizDataBase)
        }
    }

    /**
     * The status is always set to END; other statuses are not reachable through this store.
     */
    fun statusEnd(userId: Int, quizId: Int) = Single.create<Boolean> {
        val isStatusUpdated = QuizDataBase(quizId).setStatus(userId, Status.END)
        if (!it.isDisposed) {
            it.onSuccess(isStatusUpdated)
        }
    }

    fun deleteCurrentState(userId: Int, quizId: Int) = Single.create<Boolean> {
        val isStatusUpdated = QuizDataBase(quizId).deleteCurrentState(userId)
        if (!it.isDisposed) {
            it.onSuccess(isStatusUpdated)
        }
    }

    /**
     * Requests media of every MIME type, by passing the string form of MimeType.ALL.
     */
    fun getMediaDownloadList(quizId: Int) = Single.create<Set<MediaDataBase>> {
        val medias = QuizDataBase(quizId).getMediasForDownload(MediaDataBase.getStringFromMimeType(MediaDataBase.MimeType.ALL))
        if (!it.isDisposed) {
            it.onSuccess(medias)
        }
    }

    fun getQuestionList(quizId: Int) = Single.create<List<QuestionDataBase>> {
        val questions = QuizDataBase(quizId).questions
        if (!it.isDisposed) {
            it.onSuccess(questions)
        }
    }

    /**
     * Records the user's current score as read from the same QuizDataBase instance just before the
     * write.
     */
    fun addScore(userId: Int, quizId: Int) = Single.create<Boolean> {
        val quizDataBase = QuizDataBase(quizId)
        val isUpdated = quizDataBase.addScore(userId, quizDataBase.getCurrentScore(userId))
        if (!it.isDisposed) {
            it.onSuccess(isUpdated)
        }
    }
}
