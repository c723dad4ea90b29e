/*
 * Supplies table-qualified column names for generated_quiz_user, covering user_id,
 * generated_quiz_id, status and question_id; it mirrors custom_quiz_user with generated_quiz_id in
 * place of custom_quiz_id.
 */
package com.garrino.learning.core.database.contract.relationship.user.generatedquiz;

import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserGeneratedQuizTable
        implements UserRelationshipColumn, UserGeneratedQuizColumn, GeneratedQuizRelationshipColumn,
                   QuestionRelationshipColumn {

    public static final String TABLE = "generated_quiz_user";

    private UserGeneratedQuizTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getUserId() {
        return TABLE + '.' + USER_ID;
    }

    public static String getGeneratedQuizId() {
        // The name is a literal, giving "generated_quiz_user.generated_quiz_id".
        return TABLE + ".generated_quiz_id";
    }

    public static String getStatus() {
        // STATUS comes from UserGeneratedQuizColumn, so this returns "generated_quiz_user.status".
        return TABLE + '.' + STATUS;
    }

    public static String getQuestionId() {
        return TABLE + '.' + QUESTION_ID;
    }
}
