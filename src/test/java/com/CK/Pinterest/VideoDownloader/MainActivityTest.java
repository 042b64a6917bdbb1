/*
 * Starts MainActivity under Robolectric and checks its two pages, the first-run tutorial, the
 * promotion and the reload of the downloads page. Each test starts from a fresh application with
 * default settings. So the first-run flag is set and ads show unless a test changes a setting
 * before start.
 */
package com.CK.Pinterest.VideoDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.CK.Pinterest.VideoDownloader.database.DBManager;
import com.CK.Pinterest.VideoDownloader.tutorial.CardPagerAdapter;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;
import com.CK.Pinterest.VideoDownloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup drives creation through resume, and idling the main looper then runs work the pages
     * posted, such as the list load.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsDownloadsAndSettingsPages() {
        MainActivity activity = start();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals("Downloads", viewPager.getAdapter().getPageTitle(0));
        assertNotNull(activity.findViewById(R.id.recycleViewContainer));
        assertNotNull(activity.findViewById(R.id.rl_language));
    }

    @Test
    public void tutorialShowsOnFirstStartOnly() {
        start();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        assertEquals("1", ((TextView) tutorial.findViewById(R.id.tv_number)).getText().toString());
        // The tutorial pager is the only view set on the dialog, so it is the content frame's
        // first child.
        ViewPager pager = (ViewPager) ((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((CardPagerAdapter) pager.getAdapter()).getCardViewAt(pager.getCurrentItem()));
        tutorial.dismiss();

        // The second start sees the cleared first-run flag and opens no dialog, so the latest
        // dialog is still the dismissed one.
        start();
        assertSame(tutorial, ShadowDialog.getLatestDialog());
    }

    @Test
    public void promotionShowsOneEntryAndRatesItsPackage() {
        MainActivity activity = start();
        ViewGroup promotion = activity.findViewById(R.id.fl_promotion);
        assertEquals(1, promotion.getChildCount());
        String name = ((TextView) promotion.findViewById(R.id.contentad_headline)).getText().toString();
        // Finds the shown name's index, then the package at that index, since the promotion arrays
        // are parallel.
        int index = Arrays.asList(activity.getResources().getStringArray(R.array.promotion_names)).indexOf(name);
        String packageName = activity.getResources().getStringArray(R.array.promotion_packages)[index];

        promotion.findViewById(R.id.contentad_call_to_action).performClick();
        // Robolectric records the market intent without resolving it, so the web fallback in Utils
        // is not taken.
        assertEquals("market://details?id=" + packageName,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noPromotionWhenAdsAreRemoved() {
        // Set before start because onCreate reads the flag only once.
        new SessionManager(context).setRemoveAds(true);
        MainActivity activity = start();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_promotion)).getChildCount());
    }

    @Test
    public void downloadsPageReloadsWhenShownAfterADownload() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycleViewContainer);
        DBManager dbManager = new DBManager(context).open();
        dbManager.insert("s1", "title", "description", "0:10", "1 MB", "url", "file:///sdcard/a.mp4",
                "thumb", "/pin/1/", "user", "profile", "image");
        // The row is inserted after the list has loaded, and the flag marks that a reload is due.
        Utils.isVideoAdded = true;

        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Without smooth scrolling the selection changes at once, so moving to page 1 and back
        // fires onPageSelected(0) before the assertion.
        viewPager.setCurrentItem(1, false);
        viewPager.setCurrentItem(0, false);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
