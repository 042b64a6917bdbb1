/*
 * Builds the launcher screen. The stored language is applied to the resources before the layout
 * inflates, then a two-page pager holds the downloads list and the settings. Returning to the
 * downloads page calls every attached fragment that implements DownloadInterFace. Each creation
 * reads the first-run and ad flags from SessionManager once. The tutorial dialog shows while the
 * first-run flag is set, and the promotion view is added unless ads are removed. After a language
 * change the settings page calls refreshMyData, which recreates the activity and runs onCreate
 * again.
 */
package com.CK.Pinterest.VideoDownloader;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.CK.Pinterest.VideoDownloader.fragments.DownloadFragmentNew;
import com.CK.Pinterest.VideoDownloader.fragments.SettingsFragment;
import com.CK.Pinterest.VideoDownloader.promotions.Promotions;
import com.CK.Pinterest.VideoDownloader.tutorial.CardItem;
import com.CK.Pinterest.VideoDownloader.tutorial.CardPagerAdapter;
import com.CK.Pinterest.VideoDownloader.utils.DownloadInterFace;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The launcher screen: two pages, the downloads list and the settings, in the stored language. The
 * tutorial shows on the first run, and a promotion shows unless ads are removed.
 */
public class MainActivity extends AppCompatActivity {

    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // Must come before setContentView, because strings and layouts are resolved when the views
        // inflate; applied later, this creation would keep the old language.
        applyLanguage(sessionManager.getPreferredLanguage());
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behavior only the visible page is resumed. getItem is asked only for pages the
        // fragment manager does not yet hold, so each call builds a fresh fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the downloads list and any other position is the settings;
                // getCount limits positions to 0 and 1.
                return position == 0 ? new DownloadFragmentNew() : new SettingsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.downloads : R.string.settings);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The downloads page reloads if a download was added since it was last loaded.
                if (position == 0) {
                    // Every attached fragment is asked, not just one page, so any page
                    // implementing DownloadInterFace is told; whether it reloads is decided in its
                    // own method.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof DownloadInterFace) {
                            ((DownloadInterFace) fragment).downloadFragmentMethod();
                        }
                    }
                }
            }
        });

        if (sessionManager.getFirstRun()) {
            showTutorial();
            // Cleared at once, so a later start, including the recreation after a language change,
            // shows no tutorial.
            sessionManager.setFirstRun(false);
        }
        if (!sessionManager.getRemoveAds()) {
            ViewGroup promotionContainer = findViewById(R.id.fl_promotion);
            // The four arrays are parallel: the same index in each gives one promotion's icon,
            // name, description and package, so they must keep the same length and order.
            promotionContainer.addView(new Promotions(this, stringList(R.array.promotion_icons),
                    stringList(R.array.promotion_names), stringList(R.array.promotion_descriptions),
                    stringList(R.array.promotion_packages)));
        }
    }

    private void showTutorial() {
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter();
        cardPagerAdapter.addCardItem(new CardItem(R.string.tutorial_number_1,
                R.string.tutorial_detail_1, R.drawable.tutorial_list));
        cardPagerAdapter.addCardItem(new CardItem(R.string.tutorial_number_2,
                R.string.tutorial_detail_2, R.drawable.tutorial_menu));
        cardPagerAdapter.addCardItem(new CardItem(R.string.tutorial_number_3,
                R.string.tutorial_detail_3, R.drawable.tutorial_settings));
        // The pager is built in code and is the dialog's whole content; the cards show in the
        // order they were added.
        ViewPager tutorialPager = new ViewPager(this);
        tutorialPager.setAdapter(cardPagerAdapter);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(tutorialPager);
        dialog.show();
    }

    private ArrayList<String> stringList(int arrayId) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
    }

    private void applyLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Called by the settings after a language is chosen: the activity is created again, so the
     * stored language is applied and both pages are rebuilt in it.
     */
    public void refreshMyData() {
        recreate();
    }
}
