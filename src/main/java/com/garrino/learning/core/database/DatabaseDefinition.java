/*
 * Wraps a DatabaseConfig together with an application context, derives the on-disk file name and
 * lazily builds one shared LearningSQLiteOpenHelper. getWritableDatabase and close both go through
 * getHelper, so whichever runs first creates the helper, which may copy a bundled file in its
 * constructor.
 */
package com.garrino.learning.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class DatabaseDefinition {

    private final Context context;
    private final DatabaseConfig databaseConfig;
    private LearningSQLiteOpenHelper openHelper;

    public DatabaseDefinition(Context applicationContext, DatabaseConfig config) {
        this.context = applicationContext;
        this.databaseConfig = config;
    }

    public int getDatabaseVersion() {
        return databaseConfig.getDatabaseVersion();
    }

    /**
     * Appends ".db" unless the name already ends in that extension: "lessons" gives "lessons.db",
     * "lessons.db" stays as it is, and "lessons.sqlite" gives "lessons.sqlite.db".
     */
    public String getDatabaseFileName() {
        String fileName = getExtension(databaseConfig.getDatabaseName());
        return (!TextUtils.isEmpty(fileName) && TextUtils.equals(fileName, getDatabaseExtensionName())) ?
                databaseConfig.getDatabaseName() :
                databaseConfig.getDatabaseName() + (!TextUtils.isEmpty(getDatabaseExtensionName()) ? "." + getDatabaseExtensionName() : "");
    }

    /**
     * Returns the text after the last dot, or empty when there is no dot or the only dot is the
     * first character, so ".db" yields empty.
     */
    private String getExtension(String type) {
        String ext = "";
        int i = type.lastIndexOf('.');
        if (i > 0) {
            ext = type.substring(i + 1);
        }
        return ext;
    }

    public boolean getDatabaseStoreInAsset() {
        return databaseConfig.isInAsset();
    }

    /**
     * Synchronized so that concurrent first calls build a single helper; later calls reuse it.
     */
    public synchronized LearningSQLiteOpenHelper getHelper() {
        if (openHelper == null) {
            openHelper = new LearningSQLiteOpenHelper(context, this);
        }
        return openHelper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return getHelper().getWritableDatabase();
    }

    /**
     * Creates a helper first if none exists yet, then closes it.
     */
    public void close() {
        getHelper().close();
    }

    public String getDatabaseExtensionName() {
        return "db";
    }
}
