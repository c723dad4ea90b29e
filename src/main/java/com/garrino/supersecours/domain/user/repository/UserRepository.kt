package com.garrino.supersecours.domain.user.repository

import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.Score
import io.reactivex.rxjava3.core.Single

/**
 * Reads a user's profile state and quiz statistics; apart from id, isConnected and logout, every
 * value arrives asynchronously as a Single.
 */
interface UserRepository {

    val id: Int

    val isPremium: Single<Boolean>

    val userEmail: Single<String>

    val role: Single<Role>

    val average: Single<Float>

    fun getNbQuizzesEnd(minCreatedAt: Long, minQuestions: Int): Single<Int>

    /**
     * Entries of categoryIdArray may be null.
     */
    fun getQuizFailedList(userId: Int, categoryIdArray: Array<Int?>): Single<List<Quiz>>

    val scoreList: Single<List<Score>>

    val nbQuizzesStartedAndEnd: Single<Int>

    val isConnected: Boolean

    fun logout()
}
