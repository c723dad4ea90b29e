/*
 * Holds an immutable description of one table column: its name, a coarse type and whether it
 * rejects nulls.
 */
package com.garrino.learning.core.database;

import android.text.TextUtils;

public class ColumnInfo {
    public enum Type {
        NONE, INTEGER, TEXT, FLOAT
    }

    private final String name;
    private final Type type;
    private final boolean notNull;

    /**
     * Maps the declared SQL type case-insensitively: "text" to TEXT, "integer" to INTEGER, "real"
     * to FLOAT, anything else, such as "VARCHAR", to NONE. notNull is true only for exactly 1, and
     * a null type throws NullPointerException.
     */
    public ColumnInfo(String name, String type, int notNull) {
        this.name = name;
        if (TextUtils.equals(type.toLowerCase(), "text")) {
            this.type = Type.TEXT;
        } else if (TextUtils.equals(type.toLowerCase(), "integer")) {
            this.type = Type.INTEGER;
        } else if (TextUtils.equals(type.toLowerCase(), "real")) {
            this.type = Type.FLOAT;
        } else {
            this.type = Type.NONE;
        }
        this.notNull = notNull == 1;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isNotNull() {
        return notNull;
    }
}
