/*
 * Describes one quiz: its category, premium access flag, status, score values, the question id to
 * resume at, and whether it is stored or generated.
 */
package com.garrino.supersecours.domain.quiz

import com.garrino.supersecours.domain.EntityLearning
import com.garrino.supersecours.domain.question.Question

class Quiz(id: Int, val name: String, val categoryId: Int, val categoryName: String, val isPremiumAccess: Boolean, val status: Status, val score: Float, val totalScore: Float, val currentScore: Float, val currentQuestionId: Int, val quizType: QuizType, val imageId: String) : EntityLearning(id) {
    /**
     * This field and quizNext are not constructor parameters, so they stay null until assigned
     * afterwards.
     */
    var questionList: List<Question>? = null
    var quizNext: Quiz? = null

    enum class Status {
        NOT_DEFINED, READY, PROGRESS, END
    }

    enum class QuizType {
        STORED, GENERATED
    }
}
