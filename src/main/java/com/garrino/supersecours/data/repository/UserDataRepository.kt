/*
 * Answers user questions by combining AuthManager session and token data with a local
 * UserDataStore that holds quiz and score statistics. Role answers come from the token's role only
 * while connected; otherwise false or Role.NONE is returned without reading the token. Statistics
 * calls go to the store and reshape its results by summing counts, mapping raw lists to domain
 * models or sorting. Token reads run inside rxSingle blocks, so they happen on subscription.
 */
package com.garrino.supersecours.data.repository

import com.garrino.api.auth.AuthManager
import com.garrino.supersecours.data.database.UserDataStore
import com.garrino.supersecours.data.mapper.extractRoleFromToken
import com.garrino.supersecours.data.mapper.quizListMapper
import com.garrino.supersecours.data.mapper.scoreListMapper
import com.garrino.supersecours.utils.log
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.user.Role
import com.garrino.supersecours.domain.user.Score
import com.garrino.supersecours.domain.user.repository.UserRepository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

import kotlinx.coroutines.rx3.rxSingle

// region VARIABLE(S)
private const val TAG = "UserDataRepository"
// endregion

class UserDataRepository(private val authManager: AuthManager) : UserRepository {
    // region VARIABLE(S)
    private val userDataStore = UserDataStore()
    // endregion

    override fun isPremium(): Single<Boolean> {
        // The connection check runs when isPremium is called, not when the returned Single is
        // subscribed.
        if (isConnected()) {
            // A failed token read reaches the subscriber as an error, since no onErrorReturn is
            // attached here.
            return rxSingle {
                authManager.getToken().extractRoleFromToken() == Role.PREMIUM
            }
        }

        return Single.just(false)
    }

    override fun isConnected(): Boolean = authManager.isConnected()

    override fun getId(): Int = userDataStore.id

    override fun getRole(): Single<Role> {
        return if (isConnected()) {
            rxSingle {
                // Uses refreshToken rather than getToken, so each subscription asks for a
                // refreshed token before reading the role.
                authManager.refreshToken().extractRoleFromToken()
            }.onErrorReturn {
                log(TAG, it)
                Role.NONE
            }
        } else {
            Single.just(Role.NONE)
        }
    }

    override fun getNbQuizzesStartedAndEnd(): Single<Int> {
        // Waits for both counts, so 3 started and 5 ended emits 8; an error in either source fails
        // the sum.
        return Single.zip(
            userDataStore.getNbQuizzesStarted(),
            userDataStore.getNbQuizzesEnd(),
            BiFunction { nbQuizzesStarted, nbQuizzesEnd -> nbQuizzesStarted + nbQuizzesEnd }
        )
    }

    override fun getQuizFailedList(userId: Int, categoryIdArray: Array<Int>): Single<List<Quiz>> {
        return userDataStore.getQuizFailedList(categoryIdArray).map { quizListMapper(userId, it) }
    }

    override fun getUserEmail(): Single<String> {
        return rxSingle {
            // A null token or null email emits an empty string instead of an error.
            authManager.getToken()?.email.orEmpty()
        }
    }

    /**
     * Scores are sorted in ascending createAt order, so the oldest comes first.
     */
    override fun getScoreList(): Single<List<Score>> =
        userDataStore.getScoreList().map { scoreListMapper(it).sortedBy { it.createAt } }

    override fun getAverage(): Single<Float> = userDataStore.average()

    override fun getNbQuizzesEnd(minCreatedAt: Long, minQuestions: Int): Single<Int> =
        userDataStore.getNbQuizzesEnd(minCreatedAt, minQuestions)

    override fun logout() {
        authManager.logOut()
    }

}
