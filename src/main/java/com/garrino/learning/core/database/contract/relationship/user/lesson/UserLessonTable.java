/*
 * Builds table-qualified column names for lesson_user by joining TABLE, a dot and a bare name, so
 * SQL that joins several tables can name these columns without ambiguity. The getters hold no
 * state and can be called in any order.
 */
package com.garrino.learning.core.database.contract.relationship.user.lesson;

import com.garrino.learning.core.database.contract.relationship.lesson.LessonRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.user.UserRelationshipColumn;

public class UserLessonTable implements UserRelationshipColumn, LessonRelationshipColumn, UserLessonColumn {
    public final static String TABLE = "lesson_user";

    /**
     * Throws if ever invoked, so the class is never instantiated and serves only its static
     * getters.
     */
    private UserLessonTable() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Example: returns "lesson_user.user_id"; the id suffixes here are literals, while the other
     * getters use the constants above.
     */
    public static String getUserId() {
        return TABLE + ".user_id";
    }

    public static String getLessonId() {
        return TABLE + ".lesson_id";
    }

    public static String getLastBookmarkSync() {
        return TABLE + "." + LAST_BOOKMARK_SYNC;
    }

    public static String getLastLocalUpdate() {
        return TABLE + "." + LAST_LOCAL_UPDATE;
    }

    public static String getStatus() {
        return TABLE + "." + STATUS;
    }
}
