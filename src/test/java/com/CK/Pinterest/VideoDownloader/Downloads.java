package com.CK.Pinterest.VideoDownloader;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import com.CK.Pinterest.VideoDownloader.database.DBManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

/** Puts a downloaded file on external storage and its row in the history, as a download does. */
final class Downloads {

    static File add(String serverId, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "CKPinterestVideo");
        dir.mkdirs();
        File file = new File(dir, fileName);
        file.createNewFile();
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication()).open();
        dbManager.insert(serverId, "title", "description", "time " + serverId, "size " + serverId,
                "url", path(file), "thumb", "/pin/" + serverId + "/", "user", "profile", "image");
        dbManager.close();
        return file;
    }

    /** Presses a button of the dialog shown last; the dialog hands the press on through the looper. */
    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String path(File file) {
        return "file://" + file.getAbsolutePath();
    }

    static int rowCount() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication()).open();
        int count = dbManager.fetchVideos().getCount();
        dbManager.close();
        return count;
    }
}
