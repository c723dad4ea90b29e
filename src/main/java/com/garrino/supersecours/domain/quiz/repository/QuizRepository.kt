/*
 * Declares the quiz data operations, each returning an RxJava Single. Six calls address one user's
 * quiz by user id, quiz type and quiz id. The two download calls take only the quiz id.
 */
package com.garrino.supersecours.domain.quiz.repository

import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.QuizDownloadInfo
import io.reactivex.rxjava3.core.Single

interface QuizRepository {

    fun getDetails(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Quiz>

    fun getQuestionList(userId: Int, type: Quiz.QuizType, quizId: Int): Single<List<Question>>

    fun setCurrentQuestionId(userId: Int, type: Quiz.QuizType, quizId: Int,
        questionId: Int): Single<Boolean>

    fun addScore(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Boolean>

    fun setEndStatus(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Boolean>

    fun deleteCurrentState(userId: Int, type: Quiz.QuizType, quizId: Int): Single<Boolean>

    fun getDownloadInfo(quizId: Int): Single<QuizDownloadInfo>

    /**
     * The dimens array is passed as given, and this contract sets no length or order for it.
     */
    fun startMediaDownload(quizId: Int, channelId: String, title: String, dimens: IntArray): Single<Boolean>

}
