/*
 * Immutable settings for one database: its name, its schema version and whether a copy ships in
 * the app assets.
 */
package com.garrino.learning.core.database;

public class DatabaseConfig {

    private final String name;
    private final int version;
    private final boolean isInAsset;


    /**
     * Defaults to version 1 with no asset copy.
     */
    public DatabaseConfig(String databaseName) {
        name = databaseName;
        version = 1;
        isInAsset = false;
    }

    /**
     * Keeps the asset flag false, so only the three-argument form can enable it.
     */
    public DatabaseConfig(String databaseName, int databaseVersion) {
        name = databaseName;
        version = databaseVersion;
        isInAsset = false;
    }

    /**
     * isInApk becomes the value that isInAsset() returns.
     */
    public DatabaseConfig(String databaseName, int databaseVersion, boolean isInApk) {
        name = databaseName;
        version = databaseVersion;
        isInAsset = isInApk;
    }

    public String getDatabaseName() {
        return name;
    }

    public int getDatabaseVersion() {
        return version;
    }

    public boolean isInAsset() {
        return isInAsset;
    }
}
