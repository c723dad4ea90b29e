/*
 * Builds qualified column names for score_quiz_user. Each getter concatenates TABLE, a dot and one
 * bare name. The names come from constants in ScoreColumn, EntityBaseColumn and this class, or
 * from literals for the quiz and user id columns. The table carries an id, a score, a bookmark id,
 * a creation time, a user id and three quiz id columns.
 */
package com.garrino.learning.core.database.contract.relationship.user.score;

import com.garrino.learning.core.database.contract.relationship.customquiz.CustomQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;
import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class UserQuizScoreTable implements ScoreColumn, EntityBaseColumn, UserRelationshipColumn, QuizRelationshipColumn, GeneratedQuizRelationshipColumn, CustomQuizRelationshipColumn {
    public final static String TABLE = "score_quiz_user";
    /**
     * CREATED_AT is declared on the class itself because neither ScoreColumn nor EntityBaseColumn
     * provides it.
     */
    public final static String CREATED_AT = "created_at";

    private UserQuizScoreTable() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * ID comes from EntityBaseColumn, giving score_quiz_user.id.
     */
    public static String getId() {
        return TABLE + "." + ID;
    }

    public static String getScore() {
        return TABLE + "." + SCORE;
    }

    /**
     * Returns score_quiz_user.created_at from the class-level CREATED_AT constant.
     */
    public static String getCreateAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getQuizId() {
        return TABLE + ".quiz_id";
    }

    public static String getUserId() {
        return TABLE + ".user_id";
    }

    public static String getGeneratedQuizId() {
        return TABLE + ".generated_quiz_id";
    }

    /**
     * BOOKMARK_ID comes from ScoreColumn, giving score_quiz_user.bookmark_id.
     */
    public static String getBookmarkId() {
        return TABLE + "." + BOOKMARK_ID;
    }

    public static String getCustomQuizId() {
        return TABLE + ".custom_quiz_id";
    }
}
