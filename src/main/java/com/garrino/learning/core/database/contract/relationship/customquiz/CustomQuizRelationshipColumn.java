/*
 * Bare custom quiz column name for link tables to inherit.
 */
package com.garrino.learning.core.database.contract.relationship.customquiz;

public interface CustomQuizRelationshipColumn {

    String CUSTOM_QUIZ_ID = "custom_quiz_id";
}
