/*
 * Unqualified column names of the media table, inherited by MediaTable, which prefixes them with
 * the table name.
 */
package com.garrino.learning.core.database.contract.table.media;

interface MediaColumn {

    String NAME = "name";
    String MIME_TYPE = "mime_type";
    String URL = "url";
    String PROVIDER = "provider";
    String TYPE = "type";
    String OKULUS_ID = "okulus_id";
    String CREATED_AT = "created_at";
    String UPDATED_AT = "updated_at";

}
