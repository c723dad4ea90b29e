/*
 * Bare status column name, inherited unqualified by UserGeneratedQuizTable.
 */
package com.garrino.learning.core.database.contract.relationship.user.generatedquiz;

public interface UserGeneratedQuizColumn {

    String STATUS = "status";
}
