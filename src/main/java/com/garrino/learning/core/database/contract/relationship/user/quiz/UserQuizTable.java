/*
 * Supplies qualified quiz_user column names, each built as TABLE plus a dot plus a bare name, for
 * SQL that joins this table with others.
 */
package com.garrino.learning.core.database.contract.relationship.user.quiz;

import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserQuizTable implements UserRelationshipColumn, UserQuizColumn, QuizRelationshipColumn, QuestionRelationshipColumn {
    public final static String TABLE = "quiz_user";

    /**
     * Throws if ever invoked, so this class only groups static getters.
     */
    private UserQuizTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getUserId() {
        return TABLE + ".user_id";
    }

    public static String getQuizId() {
        return TABLE + ".quiz_id";
    }

    public static String getQuestionId() {
        return TABLE + ".question_id";
    }

    /**
     * STATUS is qualified with UserQuizColumn so the reference stays unambiguous if another
     * implemented interface also declares STATUS; the result is quiz_user.status.
     */
    public static String getStatus() {
        return TABLE + "." + UserQuizColumn.STATUS;
    }
}
