/*
 * Reads a question from QuestionDataStore by questionId only, then hands the row to
 * questionMapper. The mapper also receives the user, quiz type and quiz id, because the stored row
 * does not carry them.
 */
package com.garrino.supersecours.data.repository

import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.supersecours.data.database.QuestionDataStore
import com.garrino.supersecours.data.mapper.questionMapper
import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.question.repository.QuestionRepository
import com.garrino.supersecours.domain.quiz.Quiz
import io.reactivex.rxjava3.core.Single

class QuestionDataRepository : QuestionRepository {

    private val questionDataStore = QuestionDataStore()

    override fun getQuestion(userId: Int, questionId: Int, type: Quiz.QuizType, quizId: Int): Single<Question> {
        return questionDataStore.getQuestion(questionId)
            .map { questionDataBase: QuestionDataBase -> questionMapper(userId, questionDataBase, type, quizId) }
    }

    /**
     * Every argument is forwarded to the store, and its Boolean result is emitted as-is. The
     * repository neither checks answerIdList nor removes duplicates from it.
     */
    override fun setAnswerList(userId: Int, questionId: Int, type: Quiz.QuizType, quizId: Int, answerIdList: List<Int>): Single<Boolean> {
        return questionDataStore.setAnswers(userId, questionId, type, quizId, answerIdList)
    }

}
