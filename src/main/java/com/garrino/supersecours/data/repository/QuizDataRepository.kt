/*
 * Routes each quiz operation by quiz type to either the stored-quiz side or the generated-quiz
 * side, and maps database results into domain Quiz and Question objects inside RxJava Singles.
 * Reads and scores go through the two data stores, which are created once per repository and
 * shared by every call. Status, current-question and state writes for generated quizzes, and
 * current-question writes for stored ones, open a database object per call inside a deferred
 * Single. Media download turns the stored quiz's media set into asset requests and hands them to
 * AssetManager.
 */
package com.garrino.supersecours.data.repository

import android.content.Context

import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.internal.model.AssetMedia
import com.garrino.learning.core.data.GeneratedQuizDataBase
import com.garrino.learning.core.data.MediaDataBase
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.data.database.GeneratedQuizDataStore
import com.garrino.supersecours.data.database.QuizDataStore
import com.garrino.supersecours.data.mapper.generatedQuizMapper
import com.garrino.supersecours.data.mapper.questionListMapper
import com.garrino.supersecours.data.mapper.quizDownloadInfoMapper
import com.garrino.supersecours.data.mapper.quizMapper
import com.garrino.supersecours.data.utils.isMimeTypeImage
import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.QuizDownloadInfo
import com.garrino.supersecours.domain.quiz.repository.QuizRepository

import io.reactivex.rxjava3.core.Single

class QuizDataRepository(val context: Context): QuizRepository {

    private val quizDataStore: QuizDataStore = QuizDataStore()
    private val generatedQuizDataStore: GeneratedQuizDataStore = GeneratedQuizDataStore()

    /**
     * GENERATED goes to the generated path; STORED and any other type take the stored path.
     */
    override fun getDetails(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Quiz> {
        return when (type) {
            Quiz.QuizType.GENERATED -> getGeneratedQuizDetails(userId, quizId)
            Quiz.QuizType.STORED -> getQuizDetails(userId, quizId)
            else -> getQuizDetails(userId, quizId)
        }
    }

    private fun getQuizDetails(userId: Int, quizId: Int): Single<Quiz> {
        return quizDataStore.getQuiz(quizId).map { quiz ->
            quizMapper(userId, quiz).apply {
                // Questions are mapped with the STORED type and this quizId so each Question knows
                // where it came from.
                questionList = questionListMapper(userId, quiz.questions, Quiz.QuizType.STORED, quizId)
                // The next quiz is the one that follows in the quiz's first category.
                val categoryQuizzes = quiz.categories[0].quizzes
                // indexOfFirst gives -1 when quizId is absent, so +1 yields index 0 and the
                // category's first quiz becomes next; when the quiz is last, getOrNull returns
                // null. Example: ids [4, 7, 9] and quizId 7 give index 1, then 2, so quiz 9 is
                // next. The first category must exist, since indexing an empty list throws.
                quizNext = categoryQuizzes.getOrNull(categoryQuizzes.indexOfFirst { it.id == quizId } + 1)?.let { quizMapper(userId, it) }
            }
        }
    }

    private fun getGeneratedQuizDetails(userId: Int, quizId: Int): Single<Quiz> {
        return generatedQuizDataStore.getGeneratedQuiz(quizId).map { generatedQuiz ->
            generatedQuizMapper(userId, generatedQuiz).apply {
                // Only the questions returned by getQuestionsSelected(userId, false) are mapped,
                // not the generated quiz's full set.
                questionList = questionListMapper(
                    userId,
                    generatedQuiz.getQuestionsSelected(userId, false),
                    Quiz.QuizType.GENERATED,
                    quizId
                )
            }
        }
    }

    override fun setEndStatus(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Boolean> {
        // fromCallable delays the database write until subscription and emits its Boolean result.
        if (type == Quiz.QuizType.GENERATED) return Single.fromCallable { GeneratedQuizDataBase(quizId).setStatus(userId, Status.END) }
        return quizDataStore.statusEnd(userId, quizId)
    }

    override fun setCurrentQuestionId(userId: Int, type: Quiz.QuizType, quizId: Int, questionId: Int): Single<Boolean> {
        // The write runs on each subscription, and its result is emitted only if the subscriber
        // has not disposed meanwhile.
        return Single.create { emitter ->
            val success = if (type == Quiz.QuizType.GENERATED) GeneratedQuizDataBase(quizId).setCurrentQuestionId(userId, questionId)
                else QuizDataBase(quizId).setCurrentQuestionId(userId, questionId)
            if (!emitter.isDisposed) {
                emitter.onSuccess(success)
            }
        }
    }

    override fun deleteCurrentState(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Boolean> {
        if (type == Quiz.QuizType.GENERATED) return Single.fromCallable { GeneratedQuizDataBase(quizId).deleteCurrentState(userId) }
        return quizDataStore.deleteCurrentState(userId, quizId)
    }

    override fun getDownloadInfo(quizId: Int): Single<QuizDownloadInfo> {
        return AssetManager.getDownloadInfo(quizId).map { quizDownloadInfoMapper(it) }
    }

    /**
     * Emits true once the request list has been passed to AssetManager.downloadMedias.
     */
    override fun startMediaDownload(quizId: Int, channelId: String, title: String, dimens: IntArray): Single<Boolean> {
        return getMediaToDownloadList(quizId).flatMap { mediaDataBaseList ->
            val medias = downloadMediasForQuiz(mediaDataBaseList, dimens)
            AssetManager.downloadMedias(context, quizId, channelId, title, medias)
            Single.just(true)
        }
    }

    override fun addScore(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Boolean> {
        return when (type) {
            Quiz.QuizType.GENERATED -> generatedQuizDataStore.addScore(userId, quizId)
            Quiz.QuizType.STORED -> quizDataStore.addScore(userId, quizId)
            else -> quizDataStore.addScore(userId, quizId)
        }
    }

    /**
     * The media list always comes from the stored-quiz data store, whatever the quiz type.
     */
    private fun getMediaToDownloadList(quizId: Int): Single<Set<MediaDataBase>> {
        return quizDataStore.getMediaDownloadList(quizId)
    }

    /**
     * Each image becomes one request per entry in dimens, with that width; any other media becomes
     * a single request with no width. Example: two images and one video with dimens [320, 640]
     * give 2×2 + 1 = 5 requests. With an empty dimens, images produce no request at all.
     */
    private fun downloadMediasForQuiz(mediaDataBaseList: Set<MediaDataBase>, dimens: IntArray): List<AssetMedia> {
        val downloadedMedias = arrayListOf<AssetMedia>()
        mediaDataBaseList.forEach { mediaDataBase ->
            val mimeType = mediaDataBase.getMimeType()
            if (isMimeTypeImage(mimeType)) {
                dimens.forEach {
                    val builder = AssetMedia.Builder(mediaDataBase.okulusId)
                    builder.setWidth(it)
                    downloadedMedias.add(builder.build())
                }
            } else {
                val media = AssetMedia.Builder(mediaDataBase.okulusId)
                    .build()
                downloadedMedias.add(media)
            }
        }
        return downloadedMedias
    }

    override fun getQuestionList(userId: Int, type: Quiz.QuizType, quizId: Int): Single<List<Question>> {
        return when(type) {
            Quiz.QuizType.GENERATED -> getQuestionFromGeneratedQuizList(userId, quizId)
            Quiz.QuizType.STORED -> getQuestionFromQuizList(userId, quizId)
            else -> getQuestionFromQuizList(userId, quizId)
        }
    }

    private fun getQuestionFromQuizList(userId: Int, quizId: Int): Single<List<Question>> {
        return quizDataStore.getQuestionList(quizId).map { questions ->
            questionListMapper(userId, questions, Quiz.QuizType.STORED, quizId)
        }
    }

    private fun getQuestionFromGeneratedQuizList(userId: Int, quizId: Int): Single<List<Question>> {
        // Unlike the stored path, the generated store needs userId to pick the question list.
        return generatedQuizDataStore.getQuestionList(userId, quizId).map { questions ->
            questionListMapper(userId, questions, Quiz.QuizType.GENERATED, quizId)
        }
    }

}
