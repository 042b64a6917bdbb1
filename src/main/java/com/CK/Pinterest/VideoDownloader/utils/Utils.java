package com.CK.Pinterest.VideoDownloader.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Holds the item that the list hands to the next screen, and the store, mail and share actions of
 * the settings and promotions.
 */
public class Utils {

    // Set by the list before it opens a screen, which reads them instead of Intent extras.
    public static String path;
    public static String postLink;
    public static String postID;
    // Set when a download is stored, so that the downloads page reloads when it is shown.
    public static boolean isVideoAdded;

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void shareToGMail(String[] email, String subject, String content, Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(emailIntent, "Send mail"));
    }

    public static void rate(Context context, String packageName) {
        openStore(context, "details?id=" + packageName);
    }

    public static void moreApps(Context context) {
        openStore(context, "search?q=pub:CK");
    }

    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Tries the store app first. If no app handles the market scheme, the store's web page opens.
     */
    private static void openStore(Context context, String query) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + query)));
        }
    }
}
