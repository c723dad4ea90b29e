/*
 * Bare subquestion_id column name, written without an underscore between sub and question.
 */
package com.garrino.learning.core.database.contract.relationship.subquestion;

public interface SubQuestionRelationshipColumn {

    String SUB_QUESTION_ID = "subquestion_id";
}
