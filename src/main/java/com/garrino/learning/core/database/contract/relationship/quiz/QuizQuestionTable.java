/*
 * Supplies table-qualified column names for quiz_question, a table holding quiz_id, question_id
 * and ordering; both id names come from the implemented interfaces.
 */
package com.garrino.learning.core.database.contract.relationship.quiz;

import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;

public class QuizQuestionTable
        implements QuizRelationshipColumn, QuestionRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "quiz_question";

    private QuizQuestionTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getQuizId() {
        return TABLE + '.' + QUIZ_ID;
    }

    public static String getQuestionId() {
        // Qualifying matters here: question_id also exists in question_media, and the prefix keeps
        // the two apart in a join.
        return TABLE + '.' + QUESTION_ID;
    }

    public static String getOrdering() {
        return TABLE + ".ordering";
    }
}
