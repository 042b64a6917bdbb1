package com.CK.Pinterest.VideoDownloader;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.CK.Pinterest.VideoDownloader.fragments.DownloadFragmentNew;
import com.CK.Pinterest.VideoDownloader.fragments.SettingsFragment;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;

import java.util.Locale;

/**
 * The start: two pages, the downloads list and the settings, in the stored language.
 */
public class MainActivity extends AppCompatActivity {

    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        applyLanguage(sessionManager.getPreferredLanguage());
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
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
