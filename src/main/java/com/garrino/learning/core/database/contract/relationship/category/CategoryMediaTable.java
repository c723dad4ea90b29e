/*
 * Supplies qualified column names for the category_media link table by prefixing inherited
 * category, media, type and ordering names with TABLE and a dot.
 */
package com.garrino.learning.core.database.contract.relationship.category;

import com.garrino.learning.core.database.contract.relationship.common.MediaRelationshipColumn;
import com.garrino.learning.core.database.contract.relationship.common.OrderingRelationshipColumn;

public class CategoryMediaTable implements CategoryRelationshipColumn, MediaRelationshipColumn, OrderingRelationshipColumn {

    public static final String TABLE = "category_media";

    private CategoryMediaTable() {
        // Utility class
        throw new IllegalAccessError("Utility class");
    }

    public static String getCategoryId() { return TABLE + "." + CATEGORY_ID; }
    public static String getMediaId() { return TABLE + "." + MEDIA_ID; }
    /**
     * TYPE comes from MediaRelationshipColumn, so this yields category_media.type.
     */
    public static String getType() { return TABLE + "." + TYPE; }
    public static String getOrdering() { return TABLE + "." + ORDERING; }
}
