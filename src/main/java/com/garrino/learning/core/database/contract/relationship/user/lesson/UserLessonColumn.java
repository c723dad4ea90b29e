/*
 * Holds bare column names for the user-lesson link table, without table prefix.
 */
package com.garrino.learning.core.database.contract.relationship.user.lesson;

public interface UserLessonColumn {
    String STATUS = "status";
    String LAST_BOOKMARK_SYNC = "last_bookmark_sync";
    String LAST_LOCAL_UPDATE = "last_local_update";
}
