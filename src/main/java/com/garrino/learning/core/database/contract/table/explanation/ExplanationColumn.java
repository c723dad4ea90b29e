/*
 * Bare column names for the explanation table, including its subquestion id column.
 */
package com.garrino.learning.core.database.contract.table.explanation;

public interface ExplanationColumn {
    String TEXT = "text";
    String SUB_QUESTION_ID = "subquestion_id";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
