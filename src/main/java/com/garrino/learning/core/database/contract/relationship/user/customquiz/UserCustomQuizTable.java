/*
 * Supplies table-qualified column names for custom_quiz_user, covering user_id, custom_quiz_id,
 * status and question_id, each as TABLE plus a dot plus the bare name.
 */
package com.garrino.learning.core.database.contract.relationship.user.customquiz;

import com.garrino.learning.core.database.contract.relationship.customquiz.CustomQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserCustomQuizTable
        implements UserRelationshipColumn, UserCustomQuizColumn, QuestionRelationshipColumn,
                   CustomQuizRelationshipColumn {

    public static final String TABLE = "custom_quiz_user";

    private UserCustomQuizTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getUserId() {
        return TABLE + '.' + USER_ID;
    }

    public static String getCustomQuizId() {
        return TABLE + ".custom_quiz_id";
    }

    public static String getStatus() {
        // STATUS resolves to the UserCustomQuizColumn constant, giving "custom_quiz_user.status";
        // implementing UserGeneratedQuizColumn as well would make the unqualified name ambiguous,
        // since both declare STATUS.
        return TABLE + '.' + STATUS;
    }

    public static String getQuestionId() {
        return TABLE + '.' + QUESTION_ID;
    }
}
