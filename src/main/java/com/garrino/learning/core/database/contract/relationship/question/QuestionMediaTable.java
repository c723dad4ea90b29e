/*
 * Builds table-qualified column names for question_media by prefixing TABLE and a dot, so a query
 * joining tables that share a column such as question_id can tell them apart.
 */
package com.garrino.learning.core.database.contract.relationship.question;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class QuestionMediaTable
        implements QuestionRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "question_media";

    private QuestionMediaTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getQuestionId() {
        // Yields "question_media.question_id"; QUESTION_ID is inherited unqualified from
        // QuestionRelationshipColumn.
        return TABLE + '.' + QUESTION_ID;
    }

    public static String getMediaId() {
        return TABLE + ".media_id";
    }

    public static String getOrdering() {
        return TABLE + ".ordering";
    }

    public static String getType() {
        return TABLE + ".type";
    }
}
