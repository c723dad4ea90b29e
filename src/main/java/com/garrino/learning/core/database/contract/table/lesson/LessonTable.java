/*
 * Qualifies each lesson column with the table name, so getSlug() returns "lesson.slug" and
 * getAuthorId() returns "lesson.author_id". The bare names come from LessonColumn through the
 * implements clause. The class holds no state and cannot be constructed, so it serves only as a
 * static namespace for these strings.
 */
package com.garrino.learning.core.database.contract.table.lesson;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class LessonTable implements
        LessonColumn,
        EntityBaseColumn {

    public static final String TABLE = "lesson";

    /**
     * Throws so that no instance can be made, even through reflection.
     */
    private LessonTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId(){
        return TABLE + ".id";
    }

    public static String getName() {
        return TABLE + "." + NAME;
    }

    public static String getContent() {
        return TABLE + "." + CONTENT;
    }

    public static String getDescription() {
        return TABLE + "." + DESCRIPTION;
    }

    public static String getSlug() {
        return TABLE + "." + SLUG;
    }

    public static String getAuthorId() {
        return TABLE + "." + AUTHOR_ID;
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
