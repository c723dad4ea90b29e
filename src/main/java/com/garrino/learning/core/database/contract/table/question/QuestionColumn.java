/*
 * Unqualified column names of the question table, used by QuestionTable.
 */
package com.garrino.learning.core.database.contract.table.question;

interface QuestionColumn {

    String TEXT = "text";
    String LEVEL = "level";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
