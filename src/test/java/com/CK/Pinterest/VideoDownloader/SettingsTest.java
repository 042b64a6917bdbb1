/*
 * Drives the settings page inside a started MainActivity. It covers the two toggles, the language
 * dialog and the recreation it triggers, the disclaimer dialog, and the privacy, mail, store,
 * share and more-apps links. The fields are built per test instance, so each test has its own
 * activity, and a SessionManager on the same context reads back what the page stored.
 */
package com.CK.Pinterest.VideoDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.CK.Pinterest.VideoDownloader.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept so that a test can fetch the activity again after recreate replaces the instance.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final SessionManager sessionManager = new SessionManager(activity);

    private int icon(int id) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Returns only the latest started intent; links opened through a chooser carry the real
        // intent in EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void togglesFlipTheStoredValueAndTheIcon() {
        // Both toggles start off in a fresh application, and each click flips the stored value and
        // the icon together.
        assertEquals(R.drawable.uncheck, icon(R.id.iv_check));
        activity.findViewById(R.id.rl_download).performClick();
        assertTrue(sessionManager.getAutoDownload());
        assertEquals(R.drawable.check, icon(R.id.iv_check));
        activity.findViewById(R.id.rl_download).performClick();
        assertFalse(sessionManager.getAutoDownload());
        assertEquals(R.drawable.uncheck, icon(R.id.iv_check));

        activity.findViewById(R.id.rl_video).performClick();
        assertTrue(sessionManager.getAutoPlay());
        assertEquals(R.drawable.check, icon(R.id.iv_video_check));
    }

    @Test
    public void selectingALanguageStoresItAndRebuildsThePages() {
        activity.findViewById(R.id.rl_language).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // There are thirteen rows, and the test relies on row 0 mapping to the code "ar".
        assertEquals(13, dialog.getListView().getCount());
        dialog.getListView().setItemChecked(0, true);
        Downloads.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("ar", sessionManager.getPreferredLanguage());

        // Choosing a language calls refreshMyData, so the controller now holds a new activity
        // built in that language.
        MainActivity rebuilt = controller.get();
        assertNotSame(activity, rebuilt);
        TextView language = rebuilt.findViewById(R.id.tv_language_desc);
        assertEquals("Arabic (عربى)", language.getText().toString());
        for (Fragment page : rebuilt.getSupportFragmentManager().getFragments()) {
            // After the right-to-left language is chosen, every page's root view is turned 180
            // degrees about the Y axis.
            assertEquals(180f, page.getView().getRotationY(), 0f);
        }
    }

    @Test
    public void selectWithNoRowCheckedKeepsAnUnlistedLanguage() {
        sessionManager.setPreferredLanguage("sv");
        activity.findViewById(R.id.rl_language).performClick();
        // No row is checked, so OK keeps the stored code even though it is not one of the listed
        // languages.
        Downloads.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("sv", sessionManager.getPreferredLanguage());
    }

    @Test
    public void disclaimerClosesOnlyWithOk() {
        activity.findViewById(R.id.rl_disclaimer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss this dialog; only the OK text does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_txt).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linksStartTheirIntentsAndTheVersionShows() {
        Intent privacy = tap(R.id.rl_privacy).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        Intent mail = tap(R.id.rl_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The rate link starts the market intent directly, with no chooser.
        assertEquals("market://details?id=" + activity.getPackageName(), tap(R.id.rl_rate).getDataString());

        Intent share = tap(R.id.rl_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));

        assertTrue(tap(R.id.rl_more).getDataString().startsWith("market://search?q=pub:"));

        // Expects the app's versionName, which is 1.0 here.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version_desc)).getText().toString());
    }
}
