package com.CK.Pinterest.VideoDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsDownloadsAndSettingsPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals("Downloads", viewPager.getAdapter().getPageTitle(0));
        assertNotNull(activity.findViewById(R.id.recycleViewContainer));
        assertNotNull(activity.findViewById(R.id.rl_language));
    }
}
