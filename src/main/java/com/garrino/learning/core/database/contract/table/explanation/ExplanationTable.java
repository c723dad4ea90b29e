/*
 * Qualifies explanation columns with the table name, e.g. explanation.subquestion_id, through
 * stateless static getters that only concatenate constants.
 */
package com.garrino.learning.core.database.contract.table.explanation;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class ExplanationTable implements ExplanationColumn, EntityBaseColumn {
    public final static String TABLE = "explanation";

    /**
     * Throws if ever invoked, keeping this a static-only holder.
     */
    private ExplanationTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId() {
        return TABLE + "." + ID;
    }

    /**
     * Unlike AnswerTable, this getter takes the subquestion column from a named constant,
     * SUB_QUESTION_ID.
     */
    public static String getSubQuestionId() {
        return TABLE + "." + SUB_QUESTION_ID;
    }

    public static String getText() {
        return TABLE + "." + TEXT;
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
