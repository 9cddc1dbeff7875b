/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), written from this project's calls: opens
 * one SQLite database and creates a table for each Model class it is given.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database and creates the missing tables of the given models. A later call reopens
     * it for the new context.
     */
    @SafeVarargs
    public static synchronized void initialize(Context context, Class<? extends Model>... models) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "dietplan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (Class<? extends Model> model : models) {
            getDatabase().execSQL(Model.createTableSql(model));
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
