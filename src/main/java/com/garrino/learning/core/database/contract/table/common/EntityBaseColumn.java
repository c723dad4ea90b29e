/*
 * Shared id column name, inherited by table classes and qualified by them as table.id.
 */
package com.garrino.learning.core.database.contract.table.common;

public interface EntityBaseColumn {
    String ID = "id";
}
