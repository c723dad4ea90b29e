/*
 * Builds qualified question column names as TABLE + "." + column, so getLevel() returns
 * "question.level". The bare names come from QuestionColumn through the implements clause, and the
 * class is static-only with a constructor that throws.
 */
package com.garrino.learning.core.database.contract.table.question;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class QuestionTable implements
        QuestionColumn,
        EntityBaseColumn {

    public static final String TABLE = "question";

    /**
     * Never instantiated; it throws if reached.
     */
    private QuestionTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId(){
        return TABLE + ".id";
    }

    public static String getText() {
        return TABLE + "." + TEXT;
    }

    public static String getLevel() {
        return TABLE + "." + LEVEL;
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
