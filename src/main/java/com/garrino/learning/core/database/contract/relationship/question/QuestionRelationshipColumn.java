/*
 * Bare question_id column name that implementing table classes use unqualified.
 */
package com.garrino.learning.core.database.contract.relationship.question;

public interface QuestionRelationshipColumn {

    String QUESTION_ID = "question_id";
}
