/*
 * Package-private bare column names for the answer table, visible only inside this package.
 */
package com.garrino.learning.core.database.contract.table.answer;

interface AnswerColumn {
    String TEXT = "text";
    String VALID = "valid";
    String PLACEHOLDER = "placeholder";
    String ORDERING = "ordering";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
