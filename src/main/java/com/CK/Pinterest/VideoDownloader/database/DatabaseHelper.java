/*
 * Defines the history table's name, its column names and its creation SQL, and passes
 * SQLiteOpenHelper the database file name and schema version. DBManager imports these public
 * constants statically. When an existing file has an older version number, the table is dropped
 * and recreated empty.
 */
package com.CK.Pinterest.VideoDownloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

    public static final String HISTORY_TABLE_NAME = "HISTORY";

    public static final String _MEDIA_ID = "_media_id";
    public static final String MEDIA_TITLE = "_media_title";
    public static final String MEDIA_SERVER_ID = "_media_server_id";
    public static final String MEDIA_DESCRIPTION = "_media_description";
    public static final String MEDIA_DURATION = "_media_duration";
    public static final String MEDIA_SIZE = "_media_size";
    public static final String MEDIA_URL = "_media_url";
    public static final String MEDIA_PATH = "_media_path";
    public static final String MEDIA_THUMBNAIL = "_media_thumbnail";
    public static final String MEDIA_POST = "_media_post";

    public static final String USER_NAME = "_user_name";
    public static final String USER_PROFILE = "_user_profile";
    public static final String USER_IMAGE = "_user_image";



    static final String DB_NAME = "INSTAGRAM.DB";

    /**
     * Raising this number triggers onUpgrade on the next open, which discards every stored row.
     */
    static final int DB_VERSION = 3;

    /**
     * _media_id autoincrements and sets the fetch order; title, server id and description are
     * required, and all other columns are nullable text.
     */
    private static final String CREATE_HISTORY_TABLE = "create table " + HISTORY_TABLE_NAME
            + "(" + _MEDIA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + MEDIA_TITLE + " TEXT NOT NULL, "
            + MEDIA_SERVER_ID + " TEXT NOT NULL, "
            + MEDIA_DESCRIPTION + " TEXT NOT NULL, "
            + MEDIA_DURATION + " TEXT, "
            + " " + MEDIA_SIZE + " TEXT, "
            + " " + MEDIA_URL + " TEXT, "
            + MEDIA_PATH + " TEXT, "
            + MEDIA_THUMBNAIL + " TEXT, "
            + MEDIA_POST + " TEXT, "
            + USER_NAME + " TEXT, "
            + USER_PROFILE + " TEXT, "
            + USER_IMAGE + " TEXT);";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet.
        db.execSQL(CREATE_HISTORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored, so any upgrade, for example from 2 to 3, drops the
        // table and its rows before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE_NAME);
        onCreate(db);
    }
}
