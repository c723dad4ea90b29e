/*
 * Turns answer column names into table-qualified forms such as answer.text. Each getter
 * concatenates TABLE, a dot and a bare name taken from AnswerColumn, EntityBaseColumn or a
 * literal, with no state shared between calls.
 */
package com.garrino.learning.core.database.contract.table.answer;

import com.garrino.learning.core.database.contract.relationship.subquestion.SubQuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class AnswerTable implements AnswerColumn, EntityBaseColumn, SubQuestionRelationshipColumn {
    public final static String TABLE = "answer";

    /**
     * Throws if ever invoked, so the class only offers static getters.
     */
    private AnswerTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId() {
        return TABLE + "." + ID;
    }

    /**
     * The subquestion id column is a literal suffix here, giving answer.subquestion_id.
     */
    public static String getSubQuestionId() {
        return TABLE + ".subquestion_id";
    }

    public static String getText() {
        return TABLE + "." + TEXT;
    }

    public static String getValid() {
        return TABLE + "." + VALID;
    }

    /**
     * Returns answer.placeholder; the capital H in the getter name is not part of the column name.
     */
    public static String getPlaceHolder() {
        return TABLE + "." + PLACEHOLDER;
    }

    public static String getOrdering() {
        return TABLE + "." + ORDERING;
    }

    /**
     * The created and updated timestamps come from AnswerColumn, giving answer.created_at and
     * answer.updated_at.
     */
    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
