/*
 * Qualifies generated_quiz columns for SQL. Each static getter returns TABLE, a dot and one bare
 * name, such as generated_quiz.score_percentage, using constants from GeneratedQuizColumn and
 * EntityBaseColumn.
 */
package com.garrino.learning.core.database.contract.table.generatedquiz;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class GeneratedQuizTable implements GeneratedQuizColumn, EntityBaseColumn {
    public final static String TABLE = "generated_quiz";

    /**
     * Throws if ever invoked, so the class only offers static getters.
     */
    private GeneratedQuizTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId() {
        return TABLE + "." + ID;
    }

    public static String getName() {
        return TABLE + "." + NAME;
    }

    public static String getSlug() {
        return TABLE + "." + SLUG;
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }

    /**
     * Returns generated_quiz.author_id, built from the AUTHOR_ID constant rather than a literal.
     */
    public static String getAuthorId() {
        return TABLE + "." + AUTHOR_ID;
    }

    /**
     * Basic and percentage scores are separate stored columns; these getters only name them and
     * convert nothing between them.
     */
    public static String getScoreBasic() {
        return TABLE + "." + SCORE_BASIC;
    }

    public static String getScorePercentage() {
        return TABLE + "." + SCORE_PERCENTAGE;
    }
}
