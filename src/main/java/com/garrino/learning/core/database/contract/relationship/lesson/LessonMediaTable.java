/*
 * Supplies qualified column names for the lesson_media link table. Every getter concatenates
 * TABLE, a dot and a bare name inherited from the lesson, media or ordering interface.
 */
package com.garrino.learning.core.database.contract.relationship.lesson;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class LessonMediaTable implements LessonRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "lesson_media";

    private LessonMediaTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getLessonId() { return TABLE + "." + LESSON_ID; }
    public static String getMediaId() { return TABLE + "." + MEDIA_ID; }
    /**
     * Yields lesson_media.type from the inherited TYPE constant.
     */
    public static String getType() { return TABLE + "." + TYPE; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
