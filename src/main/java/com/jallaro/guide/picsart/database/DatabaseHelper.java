/*
 * Gives the rest of the app a read-write handle on the already-copied database: openDatabase opens
 * the file directly at its app database path, bypassing the helper's own getWritableDatabase
 * route, and close shuts that handle as well as any the base helper opened.
 */
package com.jallaro.guide.picsart.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jallaro.guide.picsart.Main_List;

/**
 * Opens the database file Main_List.DBNAME, which Main_List copies from the bundled asset. The
 * tables come with the asset, so nothing is created or upgraded here.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context mContext;
    private SQLiteDatabase mDatabase;

    public DatabaseHelper(Context context) {
        super(context, Main_List.DBNAME, null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(Main_List.DBNAME).getPath();
        // OPEN_READWRITE without CREATE_IF_NECESSARY makes SQLite throw if the file has not been
        // copied into place first, so Main_List must copy before calling this.
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // mDatabase stays null until openDatabase has run, so close is harmless before then.
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.close();
    }
}
