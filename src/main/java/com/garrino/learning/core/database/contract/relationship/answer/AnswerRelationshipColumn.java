/*
 * Bare answer column name that link tables inherit and prefix.
 */
package com.garrino.learning.core.database.contract.relationship.answer;

public interface AnswerRelationshipColumn {

    String ANSWER_ID = "answer_id";
}
