/*
 * Unqualified column names for generated_quiz_criteria, shared as interface constants.
 */
package com.garrino.learning.core.database.contract.table.generatedquizcriteria;

interface GeneratedQuizCriteriaColumn {

    String QUESTION_COUNT = "question_count";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";
}
