/*
 * Supplies table-qualified column names for subquestion_media, each built as TABLE, a dot and the
 * bare name.
 */
package com.garrino.learning.core.database.contract.relationship.subquestion;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class SubQuestionMediaTable
        implements SubQuestionRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "subquestion_media";

    private SubQuestionMediaTable() {
        // Throwing stops creation even through reflection on the private constructor.
        throw new IllegalAccessError("Utility class");
    }

    public static String getSubQuestionId() {
        // SUB_QUESTION_ID is "subquestion_id" with no underscore inside, so this returns
        // "subquestion_media.subquestion_id".
        return TABLE + '.' + SUB_QUESTION_ID;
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
