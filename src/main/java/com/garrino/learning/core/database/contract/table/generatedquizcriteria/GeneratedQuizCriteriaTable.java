/*
 * Builds table-qualified column names for generated_quiz_criteria by joining TABLE, a dot and a
 * column, so getQuestionCount() gives "generated_quiz_criteria.question_count". The bare names
 * come in through the column interfaces it implements. The qualified form lets a query over
 * several tables tell apart columns such as created_at that those tables share.
 */
package com.garrino.learning.core.database.contract.table.generatedquizcriteria;

import com.garrino.learning.core.database.contract.relationship.generatedquiz.GeneratedQuizRelationshipColumn;
import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class GeneratedQuizCriteriaTable implements
        GeneratedQuizCriteriaColumn,
        GeneratedQuizRelationshipColumn,
        EntityBaseColumn {

    public static final String TABLE = "generated_quiz_criteria";

    /**
     * Throws so that no instance exists, even when construction is attempted through reflection.
     */
    private GeneratedQuizCriteriaTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId(){
        return TABLE + ".id";
    }

    public static String getQuestionCount() {
        return TABLE + "." + QUESTION_COUNT;
    }

    public static String getGeneratedQuizId() {
        return TABLE + ".generated_quiz_id";
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
