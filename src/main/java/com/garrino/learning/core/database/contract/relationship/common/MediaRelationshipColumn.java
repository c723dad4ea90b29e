/*
 * Bare media id and type column names inherited by media link tables.
 */
package com.garrino.learning.core.database.contract.relationship.common;

public interface MediaRelationshipColumn {

    String MEDIA_ID = "media_id";
    String TYPE = "type";
}
