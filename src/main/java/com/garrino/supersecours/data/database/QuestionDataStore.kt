/*
 * Exposes question reads and answer submission as RxJava Singles that build a QuestionDataBase on
 * subscription and emit once unless disposed.
 */
package com.garrino.supersecours.data.database

import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.SubQuestionDataBase
import com.garrino.learning.core.data.common.QuizType
import com.garrino.supersecours.domain.quiz.Quiz

import io.reactivex.rxjava3.core.Single

class QuestionDataStore {
    fun getQuestion(questionId: Int) = Single.create<QuestionDataBase> {
        val questionDataBase = QuestionDataBase(questionId)
        if (!it.isDisposed) {
            it.onSuccess(questionDataBase)
        }
    }

    /**
     * Stores the answer ids for the user under the mapped quiz type and quiz id. The same two
     * validation modes are passed every time, and the emitted Boolean is the result of
     * setUserAnswers.
     */
    fun setAnswers(userId: Int, questionId: Int, quizType: Quiz.QuizType, quizId: Int, answerIdList: List<Int>) =
        Single.create<Boolean> {
            val isAnswered = QuestionDataBase(questionId).setUserAnswers(userId,
                when (quizType) {
                    Quiz.QuizType.STORED -> QuizType.STORED
                    Quiz.QuizType.GENERATED -> QuizType.GENERATED
                }, quizId, answerIdList, QuestionDataBase.Validate.ALL_SUB_QUESTIONS,
                SubQuestionDataBase.Validate.ALL_ANSWERS_BAD_ANSWER_NOT_AUTHORIZE)
            if (!it.isDisposed) {
                it.onSuccess(isAnswered)
            }
        }
}
