/*
 * Turns each media column into a qualified name by joining TABLE, a dot and the bare name from
 * MediaColumn, so getMimeType() yields "media.mime_type" and getOkulusId() yields
 * "media.okulus_id". Every member is static and the constructor throws, so no instance ever
 * exists.
 */
package com.garrino.learning.core.database.contract.table.media;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class MediaTable implements
        MediaColumn,
        EntityBaseColumn {

    public static final String TABLE = "media";

    /**
     * Throwing blocks reflective construction as well as ordinary calls.
     */
    private MediaTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId(){
        return TABLE + ".id";
    }

    public static String getName() {
        return TABLE + "." + NAME;
    }

    public static String getMimeType() {
        return TABLE + "." + MIME_TYPE;
    }

    public static String getUrl() {
        return TABLE + "." + URL;
    }

    public static String getProvider() {
        return TABLE + "." + PROVIDER;
    }

    public static String getType() {
        return TABLE + "." + TYPE;
    }

    public static String getOkulusId() {
        return TABLE + "." + OKULUS_ID;
    }

    public static String getCreatedAt() {
        return TABLE + "." + CREATED_AT;
    }

    public static String getUpdatedAt() {
        return TABLE + "." + UPDATED_AT;
    }
}
