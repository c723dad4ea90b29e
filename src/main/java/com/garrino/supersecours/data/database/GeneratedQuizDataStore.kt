/*
 * Exposes generated-quiz data as RxJava Singles. Each one builds a GeneratedQuizDataBase for the
 * given id when subscribed and emits a single value unless disposed. The values are the questions
 * selected for a user, the quiz object itself, or whether the user's current score was stored.
 */
package com.garrino.supersecours.data.database

import com.garrino.learning.core.data.GeneratedQuizDataBase
import com.garrino.learning.core.data.QuestionDataBase

import io.reactivex.rxjava3.core.Single

class GeneratedQuizDataStore {

    fun getQuestionList(userId: Int, generatedQuizId: Int) = Single.create<List<QuestionDataBase>> {
        val generatedQuizDataBase = GeneratedQuizDataBase(generatedQuizId)
        val list: List<QuestionDataBase> =
            generatedQuizDataBase.getQuestionsSelected(userId, false)
        if (!it.isDisposed) {
            it.onSuccess(list)
        }
    }

    fun getGeneratedQuiz(generatedQuizId: Int) =
        Single.create<GeneratedQuizDataBase> {
            val generatedQuizDataBase = GeneratedQuizDataBase(generatedQuizId)
            if (!it.isDisposed) {
                it.onSuccess(generatedQuizDataBase)
            }
        }

    /**
     * Reads the user's current score from the same object and hands it straight back to addScore;
     * the Boolean is whatever addScore reports.
     */
    fun addScore(userId: Int, generatedQuizId: Int) = Single.create<Boolean> {
        val generatedQuizDataBase = GeneratedQuizDataBase(generatedQuizId)
        val isUpdated = generatedQuizDataBase.addScore(userId, generatedQuizDataBase.getCurrentScore(userId))
        if (!it.isDisposed) {
            it.onSuccess(isUpdated)
        }
    }
}
