/*
 * Wraps the private settings_prefs SharedPreferences file with typed getters and setters for ad
 * removal, download count, auto-play, auto-download, first-run and first-install flags, and the
 * preferred language. Each getter supplies its own default when its key is absent. Each setter
 * writes through the one Editor created in the constructor and commits with apply, so readers see
 * the change at once while the disk write happens in the background.
 */
package com.CK.Pinterest.VideoDownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String PREFS_NAME = "settings_prefs";
    private static final String removeAdsKey = "remove_ads";
    private static final String DOWNLOAD_COUNT = "download_count";
    private static final String AUTO_PLAY = "auto_play";
    private static final String AUTO_DOWNLOAD = "auto_download";
    private static final String FIRST_RUN = "first_run";
    private static final String LANGUAGE = "language";
    private static final String FIRST_INSTALL = "first_install";


    private SharedPreferences.Editor editor;
    private SharedPreferences mPrefs;

    public static String data;


    public SessionManager(Context context) {
        // Instances built from any Context in the app share the same preferences object, because
        // getSharedPreferences returns one instance per file name.
        this.mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = mPrefs.edit();
    }

    /***********************************************
     ***************** Remove ads ******************
     ***********************************************/

    public Boolean getRemoveAds() {
        // Returns false until setRemoveAds has stored a value.
        return mPrefs.getBoolean(removeAdsKey, false);
    }

    public void setRemoveAds(Boolean isRemoveAds) {

        // The Boolean is unboxed here, so passing null throws NullPointerException before anything
        // is written.
        editor.putBoolean(removeAdsKey, isRemoveAds);
        editor.apply();
    }


    /***********************************************
     ***************** Download Count ***************
     ***********************************************/

    public int getDownloadCount() {

        // Returns 0 before any count is stored; setDownloadCount overwrites rather than adds, so
        // counting means reading, adding one and writing back.
        return mPrefs.getInt(DOWNLOAD_COUNT, 0);
    }

    public void setDownloadCount(int downloadCount) {
        editor.putInt(DOWNLOAD_COUNT, downloadCount);
        editor.apply();

    }


    /***********************************************
     ***************** Auto Download Var ***************
     ***********************************************/

    public boolean getAutoDownload() {
        return mPrefs.getBoolean(AUTO_DOWNLOAD, false);
    }

    /**
     * @param isAutoDownload <code>false/true</code>
     */
    public void setAutoDownload(boolean isAutoDownload) {
        editor.putBoolean(AUTO_DOWNLOAD, isAutoDownload);
        editor.apply();

    }



    /***********************************************
     ***************** Auto Play Var ***************
     ***********************************************/

    public boolean getAutoPlay() {
        return mPrefs.getBoolean(AUTO_PLAY, false);
    }

    /**
     * @param isAutoPlay <code>false/true</code>
     */
    public void setAutoPlay(boolean isAutoPlay) {
        editor.putBoolean(AUTO_PLAY, isAutoPlay);
        editor.apply();

    }

    /***********************************************
     ***************** First Run Var ***************
     ***********************************************/

    public boolean getFirstRun() {
        // Returns true on a fresh install until setFirstRun(false) is stored.
        return mPrefs.getBoolean(FIRST_RUN, true);
    }

    public void setFirstRun(boolean isFirstRun) {
        editor.putBoolean(FIRST_RUN, isFirstRun);
        editor.apply();

    }

    /***********************************************
     ***************** First Install Var ***************
     ***********************************************/

    public boolean getFirstInstall() {
        // Like the first-run flag, this reads true until a false value is saved.
        return mPrefs.getBoolean(FIRST_INSTALL, true);
    }

    public void setFirstInstall(boolean isFirstInstall) {
        editor.putBoolean(FIRST_INSTALL, isFirstInstall);
        editor.apply();

    }

    /***********************************************
     ***************** Language Var ****************
     ***********************************************/

    public String getPreferredLanguage() {
        // Falls back to "en" when no language has been saved.
        return mPrefs.getString(LANGUAGE, "en");
    }

    public void setPreferredLanguage(String preferredLanguage) {
        editor.putString(LANGUAGE, preferredLanguage);
        editor.apply();
    }
}
