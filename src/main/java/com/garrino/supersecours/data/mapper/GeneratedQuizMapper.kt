/*
 * Builds a domain Quiz from a generated quiz record as seen by one user. Status, current score and
 * current question are read per user through the record with userId. The shared Status enum is
 * translated case by case, the first image becomes the cover, and the total score is the sum of
 * the selected sub-question scores.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.learning.core.data.GeneratedQuizDataBase
import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.common.Status
import com.garrino.supersecours.domain.quiz.Quiz

fun generatedQuizMapper(userId: Int, generatedQuizDataBase: GeneratedQuizDataBase) : Quiz {
    val quizStatus = when(generatedQuizDataBase.getStatus(userId)){
        Status.NOT_DEFINED -> Quiz.Status.NOT_DEFINED
        Status.END -> Quiz.Status.END
        Status.PROGRESS -> Quiz.Status.PROGRESS
        Status.READY -> Quiz.Status.READY
    }

    val mediaDataBaseList = generatedQuizDataBase.images
    // With no images the image id is an empty string rather than null.
    val okulusId = if (mediaDataBaseList.isNotEmpty()) {
        mediaDataBaseList.get(0).okulusId
    } else {
        ""
    }

    // Id and name of the first category are used, so a record with no categories throws; generated
    // quizzes are always marked as premium access.
    return Quiz(
        id = generatedQuizDataBase.id,
        name = generatedQuizDataBase.name,
        categoryId = generatedQuizDataBase.categories.get(0).id,
        categoryName = generatedQuizDataBase.categories.get(0).name,
        isPremiumAccess = true,
        status = quizStatus,
        score = generatedQuizDataBase.scoreBasic,
        totalScore = getTotalScore(generatedQuizDataBase, userId),
        currentScore = generatedQuizDataBase.getCurrentScore(userId),
        currentQuestionId = generatedQuizDataBase.getCurrentQuestionId(userId),
        quizType = Quiz.QuizType.GENERATED,
        imageId = okulusId
    )
}

/**
 * Adds up every sub-question score across the questions selected for the user; for example, two
 * questions whose sub-questions score 1 and 1, and 2, give 4.0.
 */
private fun getTotalScore(generatedQuizEntity: GeneratedQuizDataBase, userId: Int) : Float {
    var sum = 0f
    val questionListEntity = generatedQuizEntity.getQuestionsSelected(userId, false)
    for (question: QuestionDataBase in questionListEntity) {
        for (subQuestion in question.subQuestions) {
            sum += subQuestion.score
        }
    }
    return sum
}
