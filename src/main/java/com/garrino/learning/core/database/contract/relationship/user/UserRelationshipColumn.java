/*
 * Bare user_id column name, used unqualified by implementing table classes.
 */
package com.garrino.learning.core.database.contract.relationship.user;

public interface UserRelationshipColumn {

    String USER_ID = "user_id";
}
