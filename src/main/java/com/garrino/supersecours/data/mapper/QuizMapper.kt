/*
 * Builds the domain Quiz from a stored quiz for one user. Status, current score and current
 * question come from the record's per-user getters, and everything else comes from the record
 * itself. Every result is marked STORED.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.learning.core.data.QuizDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.data.equalsIgnoreCase
import com.garrino.supersecours.domain.quiz.Quiz

private const val META_ACCESS_TYPE = "meta_access_type"
private const val PREMIUM = "Payant"

fun quizMapper(userId: Int, quizDataBase: QuizDataBase) : Quiz {
    val quizStatus = when (quizDataBase.getStatus(userId)) {
        Status.NOT_DEFINED -> Quiz.Status.NOT_DEFINED
        Status.END -> Quiz.Status.END
        Status.PROGRESS -> Quiz.Status.PROGRESS
        Status.READY -> Quiz.Status.READY
    }
    val mediaDataBaseList = quizDataBase.images
    // Only the first image supplies the id, and a quiz with no images gets an empty string.
    val okulusId = when {
        mediaDataBaseList.isNotEmpty() -> mediaDataBaseList[0].okulusId
        else -> ""
    }
    // Needs at least one category, because only the first category's id and name are copied.
    return Quiz(
        quizDataBase.id,
        quizDataBase.name,
        quizDataBase.categories[0].id,
        quizDataBase.categories[0].name,
        isPremiumAccess(quizDataBase),
        quizStatus,
        quizDataBase.score,
        quizDataBase.totalScore,
        quizDataBase.getCurrentScore(userId),
        quizDataBase.getCurrentQuestionId(userId),
        Quiz.QuizType.STORED,
        okulusId
    )
}

fun quizListMapper(userId: Int, quizDataStoreList: List<QuizDataBase>) =
    quizDataStoreList.map { quizDatabase -> quizMapper(userId, quizDatabase) }

fun isPremiumAccess(quizDatabaseEntity: QuizDataBase): Boolean {
    // A quiz is premium when its access-type column, read as a nullable string, matches PREMIUM
    // through equalsIgnoreCase.
    return PREMIUM.equalsIgnoreCase(quizDatabaseEntity.getColumn(META_ACCESS_TYPE) as String?)
}
