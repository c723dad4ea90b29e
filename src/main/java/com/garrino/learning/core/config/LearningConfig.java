/*
 * Holds the settings the learning manager reads: an application context, a database configuration,
 * whether databases open during initialisation, and a debug flag. Instances are made only through
 * the nested builder, which starts with opening on initialisation switched on and debug switched
 * off; the built object copies the builder's values and never changes afterwards.
 */
package com.garrino.learning.core.config;

import android.content.Context;

import com.garrino.learning.core.database.DatabaseConfig;

public final class LearningConfig {

    private final Context context;
    private final DatabaseConfig databaseConfig;
    private final boolean openDatabasesOnInit;
    private final boolean debug;

    private LearningConfig(Builder builder) {
        context = builder.context;
        databaseConfig = builder.databaseConfig;
        openDatabasesOnInit = builder.openDatabasesOnInit;
        debug = builder.debug;
    }

    public Context getContext() {
        return context;
    }

    public DatabaseConfig getDatabaseConfig() {
        return databaseConfig;
    }

    public boolean openDatabasesOnInit() {
        return openDatabasesOnInit;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        final Context context;
        final DatabaseConfig databaseConfig;

        boolean openDatabasesOnInit;
        boolean debug;

        public Builder(Context context, DatabaseConfig databaseConfig) {
            // Keeps the application context rather than the one passed in, so a long-lived config
            // does not hold on to a shorter-lived context such as an activity.
            this.context = context.getApplicationContext();
            this.databaseConfig = databaseConfig;

            openDatabasesOnInit = true;
            debug = false;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        /**
         * There is no way to switch debug back off; leaving this call out keeps the default of
         * false.
         */
        public Builder debug() {
            this.debug = true;
            return this;
        }

        public LearningConfig build() {
            return new LearningConfig(this);
        }
    }
}
