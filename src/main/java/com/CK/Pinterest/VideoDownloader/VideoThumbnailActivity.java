/*
 * Shows a preview of one downloaded video, taken from the shared static Utils fields (path,
 * postLink, postID), and offers play, open-on-Pinterest, share and delete actions. onCreate opens
 * the DBManager, and onDestroy closes it. Ads are set up only when SessionManager reports that ads
 * are not removed. Play passes Utils.path to ViideoPlayerActivity as the "video_url" extra.
 * Leaving by back or after a delete either shows a loaded interstitial, whose close listener then
 * finishes the activity, or finishes at once.
 */
package com.CK.Pinterest.VideoDownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.CK.Pinterest.VideoDownloader.database.DBManager;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;
import com.CK.Pinterest.VideoDownloader.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import java.io.File;
import java.net.URI;

public class VideoThumbnailActivity extends AppCompatActivity {
    ImageView iv_icon, iv_view, iv_share, iv_delete, iv_thumbnail, iv_play_video;
    private DBManager dbManager;
    /**
     * This is built in onCreate even when ads are removed, so the isLoaded() checks in
     * onBackPressed and deleteFromExternalStorage always have an object to call; it is only given
     * an ad unit and loaded when initInterstitial runs.
     */
    private InterstitialAd mInterstitialAd;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_thumbnail);
        dbManager = new DBManager(this);
        dbManager.open();
        sessionManager = new SessionManager(this);
        mInterstitialAd = new InterstitialAd(this);
        iv_icon = findViewById(R.id.iv_icon);
        iv_view = findViewById(R.id.iv_view);
        iv_share = findViewById(R.id.iv_share);
        iv_delete = findViewById(R.id.iv_delete);
        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        iv_play_video = findViewById(R.id.iv_play_video);

        if (!sessionManager.getRemoveAds()) {
            initInterstitial();
            initAdView();
        }


        // The video drawable is shown while Glide loads a frame from the file at Utils.path.
        Glide.with(this).load(Utils.path).placeholder(R.drawable.video).into(iv_thumbnail);
        iv_play_video.setOnClickListener(v -> {
            Intent intent = new Intent(VideoThumbnailActivity.this, ViideoPlayerActivity.class);
            intent.putExtra("video_url", Utils.path);
            startActivity(intent);
        });
        iv_icon.setOnClickListener(v -> onBackPressed());
        iv_view.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("pinterest://www.pinterest.com" + Utils.postLink)));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com" + Utils.postLink)));
            }
        });
        iv_share.setOnClickListener(v -> {
            if (Utils.path != null && !TextUtils.equals(Utils.path, "null") && !TextUtils.isEmpty(Utils.path)) {
                Uri contentUri = FileProvider.getUriForFile(VideoThumbnailActivity.this, getPackageName(), new File(Utils.path.substring(7)));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // This lets the chosen receiving app read the content URI without holding storage
                // permission itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        });
        iv_delete.setOnClickListener(v -> {
            final IOSDialog dialog = new IOSDialog.Builder(VideoThumbnailActivity.this)
                    .title("Delete Video")
                    .message("Are you want to delete item?")
                    .positiveButtonText("Yeah, sure")
                    .negativeButtonText("No Thanks")
                    .enableAnimation(true)
                    .positiveClickListener(dialog1 -> {
                        dialog1.dismiss();
                        // The database row is removed before the file step. It stays removed even
                        // if the file is missing or the URI below cannot be parsed.
                        dbManager.delete(Utils.postID);
                        deleteFromExternalStorage(Utils.path);
                    })
                    .negativeClickListener(new IOSDialog.Listener() {
                        @Override
                        public void onClick(IOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();

            dialog.show();
        });

    }

    public void deleteFromExternalStorage(final String fullPath) {
        try {
            File fileToDelete = new File(new URI(fullPath));
            Log.e("fullPath", fullPath);
            Log.e("getAbsolutePath", fileToDelete.getAbsolutePath());
            if (fileToDelete.exists()) {
                fileToDelete.delete();
                if (mInterstitialAd.isLoaded() && !sessionManager.getRemoveAds()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
                Log.e("Appp", "file deleted successfully ");
            } else {
                Log.e("Appp", "file not exist");
            }
        } catch (Exception e) {
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            Log.e("Appp", "Exception while deleting file " + e.getMessage());
        }
    }

    /**
     * The banner stays GONE until onAdLoaded makes it visible, so a failed load leaves no empty
     * slot; the failure is only logged.
     */
    private void initAdView() {
        MobileAds.initialize(this, getString(R.string.app_id));
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("TAG", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The close listener queues the next ad and then finishes the activity, so whenever back or
     * delete chooses to show the ad, closing that ad is what ends this screen.
     */
    private void initInterstitial() {
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                VideoThumbnailActivity.this.finish();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * With ads on and an interstitial loaded, the ad is shown instead of finishing, and finish
     * then runs from onAdClosed; in every other case the activity finishes directly.
     */
    @Override
    public void onBackPressed() {
        if (!sessionManager.getRemoveAds()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the open() call in onCreate.
        dbManager.close();
    }
}
