/*
 * Supplies qualified column names for the explanation_media link table. Each getter joins TABLE, a
 * dot and a bare name inherited from the explanation, media or ordering interface. Callers use
 * only the static members.
 */
package com.garrino.learning.core.database.contract.relationship.explanation;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class ExplanationMediaTable implements ExplanationRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "explanation_media";

    private ExplanationMediaTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getExplanationId() { return TABLE + "." + EXPLANATION_ID; }
    public static String getMediaId() { return TABLE + "." + MEDIA_ID; }
    /**
     * Yields explanation_media.type, built from the TYPE constant in MediaRelationshipColumn.
     */
    public static String getType() { return TABLE + "." + TYPE; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
