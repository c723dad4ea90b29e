/*
 * Supplies table-qualified column names for custom_quiz_question_user, with the same id columns as
 * custom_quiz_user but no status column; each getter prefixes TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.user.customquizquestion;

import com.garrino.learning.core.database.contract.relationship.customquiz.CustomQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserCustomQuizQuestionTable
        implements UserRelationshipColumn, QuestionRelationshipColumn, CustomQuizRelationshipColumn {

    public static final String TABLE = "custom_quiz_question_user";

    private UserCustomQuizQuestionTable() {
        // Throwing prevents instantiation even through reflection.
        throw new IllegalAccessError("Utility class");
    }

    public static String getUserId() {
        return TABLE + '.' + USER_ID;
    }

    public static String getCustomQuizId() {
        // custom_quiz_id is a literal here, so this returns
        // "custom_quiz_question_user.custom_quiz_id".
        return TABLE + ".custom_quiz_id";
    }

    public static String getQuestionId() {
        return TABLE + '.' + QUESTION_ID;
    }
}
