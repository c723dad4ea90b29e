/*
 * Supplies qualified column names for the category_quiz link table by prefixing column names with
 * TABLE and a dot. The class is never instantiated.
 */
package com.garrino.learning.core.database.contract.relationship.category;

import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.quiz.QuizRelationshipColumn;

public class CategoryQuizTable implements CategoryRelationshipColumn, QuizRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "category_quiz";

    private CategoryQuizTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getCategoryId() { return TABLE + "." + CATEGORY_ID; }
    /**
     * This getter spells the column out as a literal rather than an inherited constant, giving
     * category_quiz.quiz_id.
     */
    public static String getQuizId() { return TABLE + ".quiz_id"; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
