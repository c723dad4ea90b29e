/*
 * Converts stored questions and their sub-questions into domain Questions for one user and quiz.
 * The domain quiz type is translated into the storage quiz type, which is needed for the per-user
 * lookups of score and selected answers. questionListMapper maps questions in order and numbers
 * them from a running total of maximum scores. Explanations from all sub-questions are joined into
 * one string.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.learning.core.data.ExplanationDataBase
import com.garrino.learning.core.data.QuestionDataBase
import com.garrino.learning.core.data.SubQuestionDataBase
import com.garrino.learning.core.data.common.QuizType
import com.garrino.supersecours.data.utils.isMimeTypeImage
import com.garrino.supersecours.domain.answer.Answer
import com.garrino.supersecours.domain.question.Question
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.subquestion.SubQuestion

fun questionMapper(userId: Int, questionDataStore: QuestionDataBase, quizType: Quiz.QuizType, quizId: Int) : Question {
    var scoreMax = 0f
    var questionType: Question.Type? = null
    val questionListFormated = mutableListOf<SubQuestion>()

    val type = when (quizType) {
        Quiz.QuizType.STORED -> QuizType.STORED
        Quiz.QuizType.GENERATED -> QuizType.GENERATED
    }

    var imageOkulusId :String? = null
    // When several media are images, the last one wins.
    questionDataStore.medias.forEach {
        if (isMimeTypeImage(it.mimeType)) {
            imageOkulusId = it.okulusId
        }
    }

    //Format SubQuestion
    questionDataStore.subQuestions.forEach {

        // Calcul du score maximum de la question.
        scoreMax += it.score

        // Non-BASIC sub-questions are still added, but with this list left empty.
        val answerList = mutableListOf<Answer>()

        //Seules les sous-questions BASIC ont leurs réponses traitées.

        if (it.type == SubQuestionDataBase.Type.BASIC) {
            // The type is reassigned by each BASIC sub-question, so the last BASIC one decides;
            // the single-valid-answer subtype gives single selection, and any other subtype gives
            // select-all.
            questionType = if (it.subtype == SubQuestionDataBase.Subtype.SINGLE_VALID_ANSWER_TO_SUCCEED) {
                Question.Type.SELECTABLE_SINGLE
            } else {
                Question.Type.SELECTABLE_ALL
            }

            //Format answer
            it.answers.forEach { answer ->
                answerList.add(Answer(
                    answer.id,
                    it.id,
                    answer.text,
                    answer.isValid,
                    answer.isSelectedByUser(userId, type, quizId)
                ))
            }
        }
        questionListFormated.add(
            SubQuestion(
                it.id,
                it.text,
                answerList
            )
        )
    }

    // questionType is still null when no sub-question is BASIC, and the !! then throws.
    return Question(
        id = questionDataStore.id,
        score = questionDataStore.getScore(userId, type, quizId),
        scoreMax = scoreMax,
        type = questionType!!,
        subQuestionList = questionListFormated,
        explanation = mapExplanationForQuestion(questionDataStore.subQuestions),
        imageId = imageOkulusId
    )
}


fun questionListMapper(userId: Int, questionDataStoreList: List<QuestionDataBase>, type: Quiz.QuizType, quizId: Int) : List<Question>{
    val questionFormated = mutableListOf<Question>()
    var index = 0
    questionDataStoreList.forEach { questionDataBase ->
        val question = questionMapper(userId, questionDataBase, type, quizId)
        // Numbering counts in score units: a question with scoreMax of 1 or less takes one number,
        // and a larger one takes a range. For scores 1, 3, 1 this gives [1], [2,4], [5], as index
        // moves 0, 1, 4, 5.
        if (question.scoreMax <= 1) {
            question.ordering = intArrayOf(index+1)
        } else {
            question.ordering = intArrayOf(index+1, question.scoreMax.toInt() + index)
        }
        // toInt truncates, so a scoreMax of 2.5 advances by 2, and a scoreMax of 0 leaves index
        // unchanged, so the next question gets the same number.
        index += question.scoreMax.toInt()
        questionFormated.add(question)
    }
    return questionFormated
}

private fun mapExplanationForQuestion(subQuestionDataBaseList: List<SubQuestionDataBase>) : String{
    val explanationList = mutableListOf<ExplanationDataBase>()

    subQuestionDataBaseList.forEach { subQuestionDataBase ->
        subQuestionDataBase.explanations?.takeIf { it.isNotEmpty() }?.let {
            explanationList.addAll(it)
        }
    }

    // The delimiter is a blank line between explanations.
    return convertExplanationsListToExplanationString("\n\n", explanationList)
}

/**
 * The delimiter goes only between items, so one explanation gives its text alone and none gives an
 * empty string; a null html value is appended as the text "null".
 */
private fun convertExplanationsListToExplanationString(delimiter: CharSequence, explanationDataBaseList: List<ExplanationDataBase>): String {
    val stringBuilder = StringBuilder()

    var isFirst = true
    explanationDataBaseList.forEach { explanation ->
        if (!isFirst) {
            stringBuilder.append(delimiter)
        } else {
            isFirst = false
        }
        stringBuilder.append(explanation.html)
    }

    return stringBuilder.toString()
}

/**
 * Reads the explanation's HTML text from the text_html column, cast to a nullable String.
 */
val ExplanationDataBase.html : String?
    get() = getColumn("text_html") as String?
