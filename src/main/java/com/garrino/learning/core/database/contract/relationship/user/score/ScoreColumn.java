/*
 * Bare score and bookmark column names for the question and quiz score tables.
 */
package com.garrino.learning.core.database.contract.relationship.user.score;

public interface ScoreColumn {
    String SCORE = "score";
    String BOOKMARK_ID = "bookmark_id";
}
