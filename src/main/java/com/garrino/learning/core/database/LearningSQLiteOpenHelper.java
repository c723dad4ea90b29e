/*
 * Opens the lesson database through SQLiteOpenHelper without creating or upgrading any schema.
 * When the definition held by LearningManager says the file ships in assets, the constructor first
 * copies the asset of the same name into the app's database directory. The copy runs when no file
 * exists yet or when the existing file's user version is below the configured version. It goes
 * through a temporary file that is then renamed over the target.
 */
package com.garrino.learning.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garrino.learning.core.config.LearningManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LearningSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = LearningSQLiteOpenHelper.class.getSimpleName();

    private final Context context;
    private final DatabaseDefinition databaseDefinition;

    public LearningSQLiteOpenHelper(Context context, DatabaseDefinition databaseDefinition) {
        super(context, databaseDefinition.getDatabaseFileName(), null, databaseDefinition.getDatabaseVersion());
        this.context = context;
        this.databaseDefinition = databaseDefinition;
        // The asset check reads the definition held by LearningManager, not the one passed in,
        // while the file name and version come from the passed definition.
        if (LearningManager.getDatabaseDefinition().getDatabaseStoreInAsset()) {
            movePrepackagedDB(databaseDefinition.getDatabaseFileName());
        }
    }

    /**
     * Creates nothing, so a database opened without a copied asset has no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Do nothing
    }

    /**
     * No migration runs here; a newer schema arrives only when the constructor re-copies the asset
     * because the stored version is lower.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing
    }

    private void movePrepackagedDB(final String databaseName) {

        final File databaseFile = context.getDatabasePath(databaseName);
        final SQLiteDatabase db;

        boolean move = false;

        // With no file yet, the parent directory is created so the temporary copy can be written
        // beside the target.
        if (!databaseFile.exists()) {

            // mkdir
            databaseFile.getParentFile().mkdirs();

            move = true;

        } else {

            // Test Version
            db =
                    SQLiteDatabase.openDatabase(
                            databaseFile.getPath(),
                            null,
                            SQLiteDatabase.OPEN_READONLY);

            // A stored version below the configured one, e.g. 1 against 2, triggers a re-copy; an
            // equal or higher version keeps the file.
            if (db.getVersion() < databaseDefinition.getDatabaseVersion()) {
                move = true;
            } else {
                db.close();
            }
        }

        if (move) {
            // Writing to a ".tmp" sibling and renaming it means a partial copy never replaces the
            // existing file.
            final File tempFile = new File(databaseFile.getPath() + ".tmp");
            try {
                // The asset is looked up under the same name as the database file, e.g.
                // "lessons.db".
                writeDB(tempFile, context.getAssets().open(databaseName));
                if (!tempFile.renameTo(databaseFile)) {
                    throw new IOException("Failed to replace database file");
                }
            } catch (IOException e) {
                // A failed copy leaves the previous file untouched and stops opening, since no
                // schema could be created here.
                tempFile.delete();
                Log.e(TAG, "Failed to open file" + e);
                throw new IllegalStateException("Failed to copy prepackaged database " + databaseName, e);
            }
        }
    }

    /**
     * Streams the input into the file in 1 KB chunks until read reports end of stream, and closes
     * both streams even when a write fails.
     */
    private void writeDB(File file, InputStream input) throws IOException {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            output.flush();
        } finally {
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        }
    }
}
