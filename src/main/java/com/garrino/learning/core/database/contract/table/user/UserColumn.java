/*
 * Unqualified column names of the user table; here only name.
 */
package com.garrino.learning.core.database.contract.table.user;

interface UserColumn {

    String NAME = "name";
}
