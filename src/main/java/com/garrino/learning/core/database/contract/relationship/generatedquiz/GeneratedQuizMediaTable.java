/*
 * Supplies qualified column names for the generated_quiz_media link table. Each getter
 * concatenates TABLE, a dot and a constant inherited from the generated quiz, media or ordering
 * interface, with no instance ever created.
 */
package com.garrino.learning.core.database.contract.relationship.generatedquiz;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class GeneratedQuizMediaTable implements GeneratedQuizRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "generated_quiz_media";

    private GeneratedQuizMediaTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Returns generated_quiz_media.generated_quiz_id.
     */
    public static String getGeneratedQuizId() { return TABLE + "." + GENERATED_QUIZ_ID; }
    public static String getMediaId() { return TABLE + "." + MEDIA_ID; }
    public static String getType() { return TABLE + "." + TYPE; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
