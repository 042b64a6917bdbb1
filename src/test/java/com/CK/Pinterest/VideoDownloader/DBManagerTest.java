/*
 * Checks DBManager against the Robolectric database: the database exists only once opened, the
 * duplicate check matches the server id, delete takes the local row id, a row without a title is
 * not stored, and profiles come back newest first. Each test begins with an empty database, which
 * the row counts and the local id 1 rely on.
 */
package com.CK.Pinterest.VideoDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.CK.Pinterest.VideoDownloader.database.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private final DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication());

    /**
     * Only the server id, title and user name vary; the profile and image strings are built from
     * the user name so that fetchProfiles can be checked for matching columns.
     */
    private void insert(String serverId, String title, String userName) {
        dbManager.insert(serverId, title, "description", "0:10", "1 MB", "url", "file:///a.mp4",
                "thumb", "/pin/", userName, "profile " + userName, "image " + userName);
    }

    @Test
    public void existsOnlyOnceOpened() {
        assertFalse(dbManager.isDatabaseExistOrNot());
        dbManager.open();
        assertTrue(dbManager.isDatabaseExistOrNot());
    }

    @Test
    public void duplicateCheckMatchesTheServerId() {
        dbManager.open();
        insert("srv", "title", "user");
        assertTrue(dbManager.CheckIsDataAlreadyInDBorNot("srv"));
        // The first stored row gets local id 1, yet this lookup fails, so the check compares
        // server ids only; null also gives false.
        assertFalse(dbManager.CheckIsDataAlreadyInDBorNot("1"));
        assertFalse(dbManager.CheckIsDataAlreadyInDBorNot(null));
    }

    @Test
    public void deleteTakesTheLocalIdAndIgnoresNull() {
        dbManager.open();
        insert("srv", "title", "user");
        // The server id does not match a local id and null is ignored, so the row survives until
        // its local id "1" is passed.
        dbManager.delete("srv");
        dbManager.delete(null);
        assertEquals(1, dbManager.fetchVideos().getCount());
        dbManager.delete("1");
        assertEquals(0, dbManager.fetchVideos().getCount());
    }

    @Test
    public void insertWithoutTitleStoresNothing() {
        dbManager.open();
        // A null title is rejected with no exception reaching the test, and the table stays empty.
        insert("srv", null, "user");
        assertEquals(0, dbManager.fetchVideos().getCount());
    }

    @Test
    public void fetchProfilesReturnsTheUsersNewestFirst() {
        dbManager.open();
        insert("a", "title", "first");
        insert("b", "title", "second");
        // The cursor is read without moveToFirst, so fetchProfiles returns it already on its first
        // row, which holds the later insert.
        Cursor cursor = dbManager.fetchProfiles();
        assertEquals("second", cursor.getString(cursor.getColumnIndexOrThrow("_user_name")));
        assertEquals("profile second", cursor.getString(cursor.getColumnIndexOrThrow("_user_profile")));
        assertEquals("image second", cursor.getString(cursor.getColumnIndexOrThrow("_user_image")));
        cursor.moveToNext();
        assertEquals("first", cursor.getString(cursor.getColumnIndexOrThrow("_user_name")));
        cursor.close();
    }
}
