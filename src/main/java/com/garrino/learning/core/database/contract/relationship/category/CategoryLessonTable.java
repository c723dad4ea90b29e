/*
 * Supplies qualified column names for the category_lesson link table, prefixing inherited bare
 * names with TABLE and a dot. LESSON_ID is taken from the lesson package's column interface.
 */
package com.garrino.learning.core.database.contract.relationship.category;

import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.lesson.LessonRelationshipColumn;

public class CategoryLessonTable implements CategoryRelationshipColumn, LessonRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "category_lesson";

    private CategoryLessonTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Returns category_lesson.category_id; the prefix tells it apart from same-named columns in
     * joined tables.
     */
    public static String getCategoryId() { return TABLE + "." + CATEGORY_ID; }
    public static String getLessonId() { return TABLE + "." + LESSON_ID; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
