/*
 * Supplies qualified column names for the category_generated_quiz link table. Each getter
 * concatenates TABLE, a dot and a constant inherited from one of three column interfaces, so
 * callers never build these strings by hand.
 */
package com.garrino.learning.core.database.contract.relationship.category;

import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;

public class CategoryGeneratedQuizTable implements CategoryRelationshipColumn, GeneratedQuizRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "category_generated_quiz";

    /**
     * Throwing here stops reflective instantiation that the private modifier alone would allow.
     */
    private CategoryGeneratedQuizTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getCategoryId() { return TABLE + "." + CATEGORY_ID; }
    public static String getGeneratedQuizId() { return TABLE + "." + GENERATED_QUIZ_ID; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
