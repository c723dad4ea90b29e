/*
 * Bare status column name, inherited unqualified by UserCustomQuizTable.
 */
package com.garrino.learning.core.database.contract.relationship.user.customquiz;

public interface UserCustomQuizColumn {

    String STATUS = "status";
}
