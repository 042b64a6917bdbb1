/*
 * Wraps the history table defined by DatabaseHelper. open() must run before the insert, fetch,
 * check and delete methods, because all of them use the database it assigns. Insert stores one
 * downloaded media record. Both fetch methods return cursors with the newest row first, already
 * moved to that row. The check method looks records up by server id, while delete removes them by
 * local row id.
 */
package com.CK.Pinterest.VideoDownloader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import static com.CK.Pinterest.VideoDownloader.database.DatabaseHelper.*;

public class DBManager {

    private Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DBManager(Context ctx) {
        this.context = ctx;
    }

    // ---opens the database---
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Only checks whether the file named DB_NAME exists in the app's database folder, so it works
     * without open().
     */
    public boolean isDatabaseExistOrNot() {
        File database = context.getDatabasePath(DB_NAME);
        if (database.exists()) {
            return true;
        } else return false;
    }

    // ---closes the database---
    public void close() {
        dbHelper.close();
    }

    /**
     * Title, server id and description are NOT NULL columns, so passing null for any of them makes
     * the insert fail; insert reports failure only through its return value, which is discarded
     * here, so such a row is simply not written.
     */
    public void insert(String mediaServerId, String mediaTitle, String mediaDescription,
                       String duration, String mediaSize, String mediaUrl, String mediaPath,
                       String mediaThumbnail, String mediaPost, String username, String userProfile,
                       String userImage) {


        ContentValues contentValue = new ContentValues();
        contentValue.put(MEDIA_SERVER_ID, mediaServerId);
        contentValue.put(MEDIA_TITLE, mediaTitle);
        contentValue.put(MEDIA_DESCRIPTION, mediaDescription);
        contentValue.put(MEDIA_DURATION, duration);
        contentValue.put(MEDIA_SIZE, mediaSize);
        contentValue.put(MEDIA_URL, mediaUrl);
        contentValue.put(MEDIA_PATH, mediaPath);
        contentValue.put(MEDIA_THUMBNAIL, mediaThumbnail);
        contentValue.put(MEDIA_POST, mediaPost);
        contentValue.put(USER_NAME, username);
        contentValue.put(USER_PROFILE, userProfile);
        contentValue.put(USER_IMAGE, userImage);
        database.insert(HISTORY_TABLE_NAME, null, contentValue);
    }

    /**
     * Rows come back in descending _media_id order, which is newest insert first; moveToFirst puts
     * the cursor on row 0, or leaves it on no row for an empty table, and the caller must close
     * it.
     */
    public Cursor fetchVideos() {
        String[] columns = new String[]{_MEDIA_ID, MEDIA_SERVER_ID, MEDIA_TITLE, MEDIA_DESCRIPTION,
                MEDIA_URL, MEDIA_PATH, MEDIA_THUMBNAIL, MEDIA_POST, MEDIA_DURATION, MEDIA_SIZE,
                USER_NAME, USER_IMAGE};
        Cursor mCursor = database.query(HISTORY_TABLE_NAME, columns, null, null, null, null,
                _MEDIA_ID + " DESC");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the same newest-first cursor but with only the id and user columns.
     */
    public Cursor fetchProfiles() {
        String[] columns = new String[]{_MEDIA_ID, USER_NAME, USER_PROFILE, USER_IMAGE};
        Cursor mCursor = database.query(HISTORY_TABLE_NAME, columns, null, null, null, null,
                _MEDIA_ID + " DESC");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns true when at least one row has this server id; null returns false without running a
     * query, and the cursor is closed on both paths.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String fieldValue) {
        if (fieldValue == null) {
            return false;
        }
        String Query = "Select * from " + HISTORY_TABLE_NAME + " where " + MEDIA_SERVER_ID + " = ?";
        Cursor cursor = database.rawQuery(Query, new String[]{fieldValue});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Deletes by the local autoincrement id, not the server id, binding the text id as the
     * parameter; a null id is ignored.
     */
    public void delete(String mediaId) {
        if (mediaId == null) {
            return;
        }
        database.delete(HISTORY_TABLE_NAME, _MEDIA_ID + "= ?", new String[]{mediaId});
    }

}
