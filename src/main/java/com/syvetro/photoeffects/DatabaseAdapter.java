/*
 * SQLite helper for a single table of apps. onCreate builds the table when the database is first
 * opened, and getAppdata reads every row, ordered by id, into AppDataBeans for the app list
 * screen.
 */
package com.syvetro.photoeffects;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's own database; its app table holds the "more apps" list and starts empty.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
    public static final String TABLE_APPS = "appdata";

    public DatabaseAdapter(Context context) {
        super(context, "photoeffects.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id keeps rows in insertion order, and getAppdata sorts by it.
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT, package_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closes the cursor and the database in finally, even if reading throws; an empty table gives
     * an empty list, and column indexes 0 and 1 follow the order of the projection.
     */
    public ArrayList<AppDataBeans> getAppdata() {
        ArrayList<AppDataBeans> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_APPS, new String[]{"app_name", "package_name"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(new AppDataBeans(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
            close();
        }
        return list;
    }
}
