/*
 * Builds qualified user column names, so getName() returns "user.name" and getId() returns
 * "user.id"; the class is static-only, and its constructor throws.
 */
package com.garrino.learning.core.database.contract.table.user;

import com.garrino.learning.core.database.contract.table.common.EntityBaseColumn;

public class UserTable implements
        UserColumn,
        EntityBaseColumn {

    public static final String TABLE = "user";

    private UserTable() {
        throw new IllegalAccessError("Utility class");
    }

    public static String getId() {
        return TABLE + ".id";
    }

    public static String getName() {
        return TABLE + "." + NAME;
    }
}
