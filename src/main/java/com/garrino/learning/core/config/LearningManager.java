/*
 * Keeps one process-wide manager holding a configuration and a database definition, and exposes
 * static helpers that run SQL on that definition's writable database. init must run before any
 * other static call, since each one throws while no configuration is held. init builds the
 * manager, attaches the separate user database when configured to, and checks that a category
 * table exists. close releases the database and clears both fields, so later calls throw until
 * init runs again.
 */
package com.garrino.learning.core.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garrino.learning.core.database.DatabaseConfig;
import com.garrino.learning.core.database.DatabaseDefinition;
import com.garrino.learning.core.database.SQLiteHelper;
import com.garrino.learning.core.database.UserSQLiteOpenHelper;
import com.garrino.learning.core.database.contract.table.category.CategoryTable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public class LearningManager {

    /**
     * Volatile, so a manager published inside the synchronized block in init is seen by threads
     * that read it without taking the lock.
     */
    private static volatile LearningManager singleton;
    private DatabaseDefinition databaseDefinition;
    private LearningConfig learningConfig;

    private LearningManager(LearningConfig learningConfig) {
        this.learningConfig = learningConfig;
        this.databaseDefinition = new DatabaseDefinition(learningConfig.getContext(), learningConfig.getDatabaseConfig());
    }

    /**
     * Defers init until subscription and emits true once it returns; an exception thrown by init
     * reaches the subscriber as an error.
     */
    public static Single<Boolean> initASync(final LearningConfig learningConfig) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) {
                init(learningConfig);

                // Skips the emission when the subscriber has already disposed.
                if (!e.isDisposed()) {
                    e.onSuccess(true);
                }
            }
        });
    }

    /**
     * Call Open Database On Init
     *
     * @param learningConfig : Learning configuration
     */
    public static void init(LearningConfig learningConfig) {
        // Rebuilds when there is no manager, when close has cleared its config, or when the
        // database name or version differs. Example: init for version 3 followed by init for the
        // same name and version 3 does nothing, but a second call for version 4 replaces the
        // manager.
        if (singleton == null || singleton.learningConfig == null ||
                (singleton != null && singleton.learningConfig != null && (
                        !TextUtils.equals(singleton.learningConfig.getDatabaseConfig().getDatabaseName(), learningConfig.getDatabaseConfig().getDatabaseName()) ||
                                singleton.learningConfig.getDatabaseConfig().getDatabaseVersion() != learningConfig.getDatabaseConfig().getDatabaseVersion()
                ))) {
            synchronized (LearningManager.class) {
                singleton = new LearningManager(learningConfig);
                if (singleton.learningConfig.openDatabasesOnInit()) {
                    // Attaching needs the manager already assigned, because attachUserDatabase
                    // reads the context from it.
                    attachUserDatabase(getWritableDatabase());
                }

                /*
                 * Test if the database exists
                 */
                Cursor cursor = rawQuery("PRAGMA table_info(category)", null);
                // table_info returns one row per column, so an empty result means there is no
                // category table; the half-built manager is dropped before throwing, so the next
                // init starts again.
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    singleton = null;
                    throw new IllegalStateException("Error database init");
                }

                cursor.close();
            }
        }
    }

    /**
     * Get the learning config
     *
     * @return Learning configuration {@link LearningConfig}
     */
    public static LearningConfig getConfig() {
        if (singleton == null || singleton.learningConfig == null) {
            throw new IllegalStateException("Configuration is not initialized. Please call init(DatabaseDefinition) in your application class.");
        }

        return singleton.learningConfig;
    }

    public static DatabaseDefinition getDatabaseDefinition() {
        if (singleton == null || singleton.databaseDefinition == null) {
            throw new IllegalStateException("Configuration is not initialized. Please call init(DatabaseDefinition) in your application class.");
        }

        return singleton.databaseDefinition;
    }

    public static boolean isDebug() {
        if (singleton == null || singleton.learningConfig == null) {
            throw new IllegalStateException("Configuration is not initialized. Please call init(DatabaseDefinition) in your application class.");
        }

        return singleton.learningConfig.isDebug();
    }

    /**
     * Get the database helper
     *
     * @return Database {@link DatabaseDefinition}
     */
    public static DatabaseDefinition getDatabase() {
        if (singleton == null || singleton.databaseDefinition == null) {
            throw new IllegalStateException("You must provide a valid LearningConfig instance. We recommend calling init().");
        }

        return singleton.databaseDefinition;
    }

    public static synchronized SQLiteDatabase getWritableDatabase() {
        if (singleton == null || singleton.databaseDefinition == null) {
            throw new IllegalStateException("You must provide a valid LearningConfig instance. We recommend calling init().");
        }

        return singleton.databaseDefinition.getWritableDatabase();
    }

    /**
     * Close the databases
     */
    public static synchronized void close() {
        if (singleton == null || singleton.databaseDefinition == null) {
            throw new IllegalStateException("You must provide a valid LearningConfig instance. We recommend calling init().");
        }

        singleton.databaseDefinition.close();

        // The manager object itself stays, but with null fields every guarded call throws, and
        // init's second test rebuilds it.
        singleton.databaseDefinition = null;
        singleton.learningConfig = null;
    }

    /**
     * Each helper locks on the class for the call only; the returned cursor is the caller's to
     * close.
     */
    public static synchronized Cursor rawQuery(String query) {
        return getWritableDatabase().rawQuery(query, null);
    }

    public static synchronized Cursor rawQuery(String query, String[] selectionArgs) {
        return getWritableDatabase().rawQuery(query, selectionArgs);
    }

    public static synchronized long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public static synchronized long insert(String table, ContentValues values, int conflictAlgorithm) {
        return getWritableDatabase().insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    public static synchronized long update(String table, ContentValues values, String whereClause, String[] args) {
        return getWritableDatabase().update(table, values, whereClause, args);
    }

    public static synchronized long delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public static synchronized void attachUserDatabase(SQLiteDatabase writeDatabase) {
        if (singleton == null || singleton.learningConfig == null) {
            throw new IllegalStateException("You must provide a valid LearningConfig instance. We recommend calling init().");
        }

        // database_list returns one row per database on this connection, and column 1 holds its
        // alias.
        Cursor cursor = writeDatabase.rawQuery("PRAGMA database_list", null);
        DatabaseDefinition userDatabaseDefinition = new DatabaseDefinition(singleton.learningConfig.getContext(), new DatabaseConfig("user", 2));

        boolean attach = true;
        if (cursor.moveToFirst()) {
            do {
                // The attach below uses the user database's file name as the alias, so a matching
                // alias means it is already attached to this connection.
                if (TextUtils.equals(cursor.getString(1), userDatabaseDefinition.getDatabaseFileName())) {
                    attach = false;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (attach) {
            UserSQLiteOpenHelper userSQLiteOpenHelper = new UserSQLiteOpenHelper(singleton.learningConfig.getContext(), userDatabaseDefinition);
            // Opens the user database once through its own helper before attaching, so its file is
            // opened at the path used below.
            userSQLiteOpenHelper.getWritableDatabase();

            writeDatabase.execSQL("ATTACH DATABASE '" + singleton.learningConfig.getContext().getDatabasePath(userDatabaseDefinition.getDatabaseFileName()) + "' AS '" + userDatabaseDefinition.getDatabaseFileName() + "';");

            // Only the helper is closed; the attachment stays on writeDatabase.
            userSQLiteOpenHelper.close();
        }
    }

    /**
     * Get root category id
     *
     * @return root category id
     */
    public static int getRootId() {
        // The root is the category whose parent id is NULL; the first such row wins, and -1 is
        // returned when there is none.
        Cursor cursor = rawQuery(SQLiteHelper.query(CategoryTable.getId(), "category", CategoryTable.getParentId() + " IS NULL"), null);

        int root = -1;
        if (cursor.moveToFirst()) {
            root = cursor.getInt(0);
        }

        cursor.close();

        return root;
    }
}
