/*
 * Bare criteria column name that link tables inherit and prefix.
 */
package com.garrino.learning.core.database.contract.relationship.generatedquizcriteria;

public interface GeneratedQuizCriteriaRelationshipColumn {

    String GENERATED_QUIZ_CRITERIA_ID = "generated_quiz_criteria_id";
}
