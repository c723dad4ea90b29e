/*
 * Package-private, so only explanation-package types can inherit this name.
 */
package com.garrino.learning.core.database.contract.relationship.explanation;

interface ExplanationRelationshipColumn {

    String EXPLANATION_ID = "explanation_id";
}
