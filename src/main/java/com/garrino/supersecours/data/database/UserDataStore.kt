/*
 * Reads the learner's quiz progress and scores for the "supersecours" user from the learning
 * database and returns each result as an RxJava Single. Every public query builds its own
 * UserEntityDataBase and does its database work inside Single.create, so nothing runs until
 * something subscribes, and the work runs on the subscribing thread or scheduler. The private
 * helpers collect quiz ids from quiz_category rows. Those ids then narrow the user's stored
 * scores, which the failed-quiz filter reduces to the weakest ended attempts. No state is kept
 * between calls.
 */
package com.garrino.supersecours.data.database

import android.util.SparseArray

import com.garrino.learning.core.config.LearningManager
import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.ScoreDataBase
import com.garrino.learning.core.data.UserEntityDataBase
import com.garrino.learning.core.data.common.QuizType
import com.garrino.learning.core.data.common.Status
import com.garrino.learning.core.database.SQLiteHelper
import com.garrino.learning.core.database.contract.relationship.quiz.QuizCategoryTable
import com.garrino.learning.core.database.contract.relationship.user.quiz.UserQuizTable

import io.reactivex.rxjava3.core.Single

/**
 * Cap on how many quizzes getQuizFilterFailedList keeps.
 */
private const val NUMBER_QUIZ_FAILED = 3

class UserDataStore {

    /**
     * Builds a fresh UserEntityDataBase on every read and returns its id.
     */
    val id: Int
        get() = UserEntityDataBase("supersecours").id

    /**
     * Counts the user's quiz_user rows whose status is PROGRESS. The user id is bound as a query
     * argument, while the status ordinal is written into the SQL text.
     */
    fun getNbQuizzesStarted(): Single<Int> = Single.create { emitter ->
        val userEntityDataBase = UserEntityDataBase("supersecours")

        val query = SQLiteHelper.query(
                "COUNT(${UserQuizTable.getQuizId()})",
                "quiz_user",
                "${UserQuizTable.getUserId()} =?  AND ${UserQuizTable.getStatus()} = ${Status.PROGRESS.ordinal}")

        val cursor = LearningManager.rawQuery(query, arrayOf(userEntityDataBase.id.toString()))
        var nb = 0
        // COUNT yields one row; if the cursor has no row the count stays 0.
        if (cursor.moveToFirst()) {
            nb = cursor.getInt(0)
        }

        cursor.close()

        // Skips delivery when the subscriber has already disposed.
        if (!emitter.isDisposed) {
            emitter.onSuccess(nb)
        }
    }

    fun getNbQuizzesEnd(): Single<Int> = Single.create { emitter ->
        val userEntityDataBase = UserEntityDataBase("supersecours")
        // Counts stored scores for the quiz ids returned by quizzesId.
        val nb = userEntityDataBase.getScores(QuizType.STORED, quizzesId).size
        if (!emitter.isDisposed) {
            emitter.onSuccess(nb)
        }
    }

    fun getNbQuizzesEnd(minCreatedAt: Long, minQuestions: Int): Single<Int> = Single.create { emitter ->
        val userEntityDataBase = UserEntityDataBase("supersecours")

        var nb: Int

        // A minQuestions of zero or less turns off the question filter, so every stored score
        // since minCreatedAt counts. Otherwise only scores on large enough quizzes count: with
        // minQuestions 10, scores on quizzes of 8 and 12 questions give 1.
        if (minQuestions <= 0) {
            nb = userEntityDataBase.getScores(QuizType.STORED, minCreatedAt).size
        } else {
            nb = 0

            val score = userEntityDataBase.getScores(QuizType.STORED, minCreatedAt)
            for (scoreDataBase in score) {
                if (scoreDataBase.quiz.questionCount >= minQuestions) {
                    nb++
                }
            }
        }

        if (!emitter.isDisposed) {
            emitter.onSuccess(nb)
        }
    }

    /**
     * Collects the quiz id of each row returned by the quiz_category query, in cursor order,
     * keeping duplicates.
     */
    private val quizzesId: Array<Int>
        get() {

            val idList = ArrayList<Int>()

            val query = SQLiteHelper.query(QuizCategoryTable.getQuizId(), "quiz_category", QuizCategoryTable.getCategoryId())

            val cursor = LearningManager.rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    idList.add(cursor.getInt(0))
                } while (cursor.moveToNext())
            }

            cursor.close()
            return idList.toTypedArray()
        }

    private fun getQuizzesId(categoryIdArray: Array<Int>): Array<Int> {

        val idList = ArrayList<Int>()

        // Runs one query per category id and appends the matches in category order, so a quiz in
        // two listed categories appears twice. The id is concatenated into the SQL.
        for (categoryId in categoryIdArray) {
            val query = SQLiteHelper.query(QuizCategoryTable.getQuizId(), "quiz_category", QuizCategoryTable.getCategoryId() + "=" + categoryId)
            val cursor = LearningManager.rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    idList.add(cursor.getInt(0))
                } while (cursor.moveToNext())
            }

            cursor.close()
        }

        return idList.toTypedArray()
    }

    fun getQuizFailedList(categoryIdArray: Array<Int>): Single<List<QuizDataBase>> = Single.create { emitter ->
        val quizList = getQuizFilterFailedList(categoryIdArray)

        if (!emitter.isDisposed) {
            emitter.onSuccess(quizList)
        }
    }

    // Keeps up to NUMBER_QUIZ_FAILED ended quizzes scored under 80%, sorted by ascending score
    private fun getQuizFilterFailedList(categoryIdArray: Array<Int>): List<QuizDataBase> {

        val user = UserEntityDataBase("supersecours")
        val scoreDataBaseList = user.getScores(QuizType.STORED, getQuizzesId(categoryIdArray))

        // Keyed by quiz id, so a second qualifying score for the same quiz replaces the first
        // through put.
        val failedQuiz = SparseArray<ScoreDataBase>()
        // Ids of quizzes with a rejected score, for any of the reasons tested below. Any later
        // score of such a quiz is skipped.
        val idEndedQuizList = ArrayList<Int>()

        // Holds the highest kept score, which is the entry evicted when a lower one arrives at the
        // cap.
        var scoreMax: ScoreDataBase? = null

        for (scoreDataBase in scoreDataBaseList) {
            val quiz = scoreDataBase.quiz
            if (quiz.getStatus(user.id) === Status.END
                    && scoreDataBase.value < quiz.getTotalScore() * 0.8
                    && !idEndedQuizList.contains(quiz.id)
                    && (failedQuiz.size() < NUMBER_QUIZ_FAILED
                            || scoreMax == null
                            || scoreDataBase.value < scoreMax.value)) {

                // At the cap, a lower score evicts the current highest. With kept scores 10, 20
                // and 30 and a new 15: 30 is removed, scoreMax becomes 15, 15 is stored, and the
                // loop below resets scoreMax to 20.
                if (scoreMax != null && failedQuiz.size() >= NUMBER_QUIZ_FAILED) {
                    failedQuiz.remove(scoreMax.quiz.id)
                    scoreMax = null
                }

                // Below the cap scoreMax rises to the highest score seen; after an eviction it is
                // recomputed from the kept entries.
                if (scoreMax == null
                        || scoreDataBase.value < scoreMax.value
                                && failedQuiz.size() >= NUMBER_QUIZ_FAILED
                        || scoreDataBase.value > scoreMax.value
                                && failedQuiz.size() < NUMBER_QUIZ_FAILED
                ) {
                    scoreMax = scoreDataBase
                }

                failedQuiz.put(quiz.id, scoreDataBase)
                // Rescans the kept entries so that scoreMax is the highest kept score after every
                // insertion.
                for (indexKept in 0 until failedQuiz.size()) {
                    val kept = failedQuiz.valueAt(indexKept)
                    if (scoreMax == null || kept.value > scoreMax.value) {
                        scoreMax = kept
                    }
                }
            } else {
                idEndedQuizList.add(quiz.id)
            }

        }

        // SparseArray yields values in key order, so the values are copied out and sorted by
        // ascending score, putting the lowest scores first.
        val failedQuizList: MutableList<ScoreDataBase> = ArrayList(failedQuiz.size())

        for (indexFail in 0 until failedQuiz.size()) {
            failedQuizList.add(failedQuiz.valueAt(indexFail))
        }

        failedQuizList.sortWith { o1, o2 -> o1.getValue().compareTo(o2.getValue()) }

        val result: MutableList<QuizDataBase> = ArrayList(failedQuizList.size)
        for (index in failedQuizList.indices) {
            result.add(failedQuizList[index].quiz)
        }

        return result
    }

    fun getScoreList(): Single<List<ScoreDataBase>> = Single.create { emitter ->
        val userEntityDataBase = UserEntityDataBase("supersecours")
        val scoreDataBaseList = userEntityDataBase.getScores(QuizType.STORED)

        if (!emitter.isDisposed) {
            emitter.onSuccess(scoreDataBaseList)
        }
    }

    fun average(): Single<Float> = Single.create { emitter ->
        val userEntityDataBase = UserEntityDataBase("supersecours")
        val scoreDataBaseList = userEntityDataBase.getScores(QuizType.STORED)

        var average = 0f
        for (score in scoreDataBaseList) {
            // Turns each score into a percentage of its quiz total, so 8 out of 10 gives 80, then
            // averages the percentages.
            average += (score.value * 100).toFloat() / score.quiz.totalScore.toFloat()
        }

        average /= scoreDataBaseList.size.toFloat()

        if (!emitter.isDisposed) {
            emitter.onSuccess(average)
        }
    }
}
