/*
 * Supplies table-qualified column names for quiz_category as static strings: each getter prefixes
 * TABLE and a dot, giving quiz_id, category_id and ordering.
 */
package com.garrino.learning.core.database.contract.relationship.quiz;

import com.garrino.learning.core.database.contract.relationship.category.CategoryRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class QuizCategoryTable
        implements QuizRelationshipColumn, CategoryRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "quiz_category";

    private QuizCategoryTable() {
        // The throw blocks instantiation even where the private constructor is reached by
        // reflection.
        throw new IllegalAccessError("Utility class");
    }

    public static String getQuizId() {
        return TABLE + '.' + QUIZ_ID;
    }

    public static String getCategoryId() {
        return TABLE + ".category_id";
    }

    public static String getOrdering() {
        return TABLE + ".ordering";
    }
}
