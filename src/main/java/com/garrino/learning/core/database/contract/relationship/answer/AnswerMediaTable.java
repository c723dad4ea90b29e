/*
 * Supplies table-qualified column names for the answer_media link table by joining TABLE, a dot
 * and a bare column constant inherited from the implemented interfaces. Only its static members
 * are used.
 */
package com.garrino.learning.core.database.contract.relationship.answer;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class AnswerMediaTable implements AnswerRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "answer_media";

    private AnswerMediaTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    /**
     * For example, this returns answer_media.answer_id.
     */
    public static String getAnswerId() { return TABLE + "." + ANSWER_ID; }
    public static String getMediaId() { return TABLE + "." + MEDIA_ID; }
    public static String getType() { return TABLE + "." + TYPE; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
