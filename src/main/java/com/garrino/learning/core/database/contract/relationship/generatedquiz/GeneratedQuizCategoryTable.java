/*
 * Supplies qualified column names for the generated_quiz_category link table by prefixing
 * inherited bare column names with TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.generatedquiz;

import com.garrino.learning.core.database.contract.relationship.category.CategoryRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class GeneratedQuizCategoryTable implements GeneratedQuizRelationshipColumn, CategoryRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "generated_quiz_category";

    private GeneratedQuizCategoryTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Despite the name lacking Id, this returns generated_quiz_category.generated_quiz_id, built
     * from GENERATED_QUIZ_ID.
     */
    public static String getGeneratedQuiz() { return TABLE + "." + GENERATED_QUIZ_ID; }
    public static String getCategoryId() { return TABLE + "." + CATEGORY_ID; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
