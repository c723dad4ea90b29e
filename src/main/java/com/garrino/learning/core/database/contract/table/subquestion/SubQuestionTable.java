/*
 * Builds qualified column names for the subquestion table, so getOrdering() returns
 * "subquestion.ordering". The bare names come from SubQuestionColumn through the implements
 * clause. The class is static-only and its constructor throws.
 */
package com.garrino.learning.core.database.contract.table.subquestion;

import com.garrino.learning.core.database.contract.relationship.question.QuestionRelationshipColumn;
import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class SubQuestionTable implements
        SubQuestionColumn,
        EntityBaseColumn,
        QuestionRelationshipColumn {

    /**
     * Written lowercase with no separator, so qualified names read "subquestion.text" rather than
     * "sub_question.text".
     */
    public static final String TABLE = "subquestion";

    private SubQuestionTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId(){
        return TABLE + ".id";
    }

    public static String getText() {
        return TABLE + "." + TEXT;
    }

    public static String getType() {
        return TABLE + "." + TYPE;
    }

    public static String getSubtype() {
        return TABLE + "." + SUBTYPE;
    }

    public static String getOrdering() {
        return TABLE + "." + ORDERING;
    }

    public static String getScore() {
        return TABLE + "." + SCORE;
    }

    /**
     * Returns "subquestion.question_id"; the column part is a literal here rather than a constant,
     * so renaming that column means editing this string.
     */
    public static String getQuestionId() {
        return TABLE + ".question_id";
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
