/*
 * Bare name of the status column in the quiz_user table.
 */
package com.garrino.learning.core.database.contract.relationship.user.quiz;

public interface UserQuizColumn {
    String STATUS = "status";
}
