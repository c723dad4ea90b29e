/*
 * Supplies table-qualified column names for generated_quiz_question_user, holding user_id,
 * generated_quiz_id and question_id with no status column; each getter prefixes TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.user.generatedquizquestion;

import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserGeneratedQuizQuestionTable implements
        UserRelationshipColumn, QuestionRelationshipColumn, GeneratedQuizRelationshipColumn {

    public static final String TABLE = "generated_quiz_question_user";

    private UserGeneratedQuizQuestionTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getUserId() {
        return TABLE + '.' + USER_ID;
    }

    public static String getGeneratedQuizId() {
        return TABLE + ".generated_quiz_id";
    }

    public static String getQuestionId() {
        // Returns "generated_quiz_question_user.question_id", keeping it apart from the same
        // column in generated_quiz_user when both are joined.
        return TABLE + '.' + QUESTION_ID;
    }
}
