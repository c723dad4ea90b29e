/*
 * Supplies table-qualified column names for quiz_media; it has the same four columns as
 * question_media, with quiz_id in place of question_id, each getter prefixing TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.quiz;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class QuizMediaTable
        implements QuizRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "quiz_media";

    private QuizMediaTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getQuizId() {
        return TABLE + '.' + QUIZ_ID;
    }

    public static String getMediaId() {
        return TABLE + ".media_id";
    }

    public static String getOrdering() {
        return TABLE + ".ordering";
    }

    public static String getType() {
        // Returns "quiz_media.type"; the type column is named by a literal, not an interface
        // constant.
        return TABLE + ".type";
    }
}
