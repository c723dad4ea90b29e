/*
 * Bare category_id column name that link tables inherit and prefix.
 */
package com.garrino.learning.core.database.contract.relationship.category;

public interface CategoryRelationshipColumn {

    String CATEGORY_ID = "category_id";
}
