/*
 * Declares the contract for reading the current user's account, role and quiz statistics. Most
 * reads return asynchronous RxJava Singles, while the id, the connection check and logout are
 * synchronous calls.
 */
package com.garrino.supersecours.domain.user.repository

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.Score
import io.reactivex.rxjava3.core.Single

interface UserRepository {

    fun getId(): Int

    fun isPremium(): Single<Boolean>

    fun getUserEmail(): Single<String>

    fun getRole(): Single<Role>

    fun getAverage(): Single<Float>

    fun getNbQuizzesEnd(minCreatedAt: Long, minQuestions: Int): Single<Int>

    fun getQuizFailedList(userId: Int, categoryIdArray: Array<Int>): Single<List<Quiz>>

    fun getScoreList(): Single<List<Score>>

    fun getNbQuizzesStartedAndEnd(): Single<Int>

    fun isConnected(): Boolean

    fun logout()
}
