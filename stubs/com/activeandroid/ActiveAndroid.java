// Stand-in for ActiveAndroid: the database behind the Model classes (one SQLite file, activeandroid.db,
// in the app's databases dir; each Model's table is created on first use) and its transactions.
package com.activeandroid;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static final String DB_NAME = "activeandroid.db";
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (database == null) {
            database = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            // not initialized by the app: open it for the running application
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app != null) initialize(app);
            } catch (ReflectiveOperationException ignored) {
            }
            if (database == null) throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static synchronized void dispose() {
        if (database != null) database.close();
        database = null;
        TableInfo.reset();
    }
}
