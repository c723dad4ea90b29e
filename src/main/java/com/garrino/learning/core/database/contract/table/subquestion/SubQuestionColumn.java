/*
 * Unqualified column names of the subquestion table, which SubQuestionTable prefixes with its
 * table name.
 */
package com.garrino.learning.core.database.contract.table.subquestion;

interface SubQuestionColumn {

    String TEXT = "text";
    String TYPE = "type";
    String SUBTYPE = "subtype";
    String ORDERING = "ordering";
    String SCORE = "score";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
