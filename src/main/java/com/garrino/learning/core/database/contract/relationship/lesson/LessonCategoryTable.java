/*
 * Supplies qualified column names for the lesson_category link table by prefixing inherited
 * lesson, category and ordering names with TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.lesson;

import com.garrino.learning.core.database.contract.relationship.category.CategoryRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class LessonCategoryTable implements LessonRelationshipColumn, CategoryRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "lesson_category";

    private LessonCategoryTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Returns lesson_category.lesson_id.
     */
    public static String getLessonId() { return TABLE + "." + LESSON_ID; }
    public static String getCategoryId() { return TABLE + "." + CATEGORY_ID; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
