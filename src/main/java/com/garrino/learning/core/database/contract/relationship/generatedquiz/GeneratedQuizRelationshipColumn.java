/*
 * Bare generated quiz column name that link tables inherit and prefix.
 */
package com.garrino.learning.core.database.contract.relationship.generatedquiz;

public interface GeneratedQuizRelationshipColumn {

    String GENERATED_QUIZ_ID = "generated_quiz_id";
}
