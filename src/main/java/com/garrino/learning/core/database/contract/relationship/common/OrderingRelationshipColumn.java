/*
 * Bare ordering column name that link tables inherit and prefix.
 */
package com.garrino.learning.core.database.contract.relationship.common;

public interface OrderingRelationshipColumn {

    String ORDERING = "ordering";
}
