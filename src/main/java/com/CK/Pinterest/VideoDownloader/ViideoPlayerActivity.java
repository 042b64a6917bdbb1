/*
 * Plays the downloaded video at the shared Utils.path in a VideoView and offers the same
 * open-on-Pinterest, share and delete actions as the thumbnail screen. The path is read from Utils
 * directly; the "video_url" intent extra is not read here. The DBManager is opened in onCreate and
 * closed in onDestroy. The interstitial is loaded only when ads are not removed, and its close
 * listener finishes the activity.
 */
package com.CK.Pinterest.VideoDownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.CK.Pinterest.VideoDownloader.database.DBManager;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;
import com.CK.Pinterest.VideoDownloader.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import java.io.File;
import java.net.URI;

public class ViideoPlayerActivity extends AppCompatActivity {
    private VideoView myVideoView;
    ImageView iv_icon, iv_view, iv_share, iv_delete;
    private DBManager dbManager;
    /**
     * This is constructed even with ads removed, so the isLoaded() checks below always have an
     * object to call.
     */
    private InterstitialAd mInterstitialAd;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viideo_player);
        dbManager = new DBManager(this);
        dbManager.open();
        sessionManager = new SessionManager(this);
        mInterstitialAd = new InterstitialAd(this);
        iv_icon = findViewById(R.id.iv_icon);
        iv_view = findViewById(R.id.iv_view);
        iv_share = findViewById(R.id.iv_share);
        iv_delete = findViewById(R.id.iv_delete);
        myVideoView = findViewById(R.id.myvideoview);

        // Rejects null, empty and the literal text "null". In those cases nothing is played and
        // the view stays blank. Share below checks the same.
        if (Utils.path != null && !TextUtils.equals(Utils.path, "null") && !TextUtils.isEmpty(Utils.path)) {
            myVideoView.setVideoPath(Utils.path);
            // This attaches the standard play, pause and seek bar to the video view.
            myVideoView.setMediaController(new MediaController(this));
            myVideoView.requestFocus();
            myVideoView.start();
        }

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
                Uri contentUri = FileProvider.getUriForFile(ViideoPlayerActivity.this, getPackageName(), new File(Utils.path.substring(7)));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        });

        iv_delete.setOnClickListener(v -> {
            final IOSDialog dialog = new IOSDialog.Builder(ViideoPlayerActivity.this)
                    .title("Delete Video")
                    .message("Are you want to delete item?")
                    .positiveButtonText("Yeah, sure")
                    .negativeButtonText("No Thanks")
                    .enableAnimation(true)
                    .positiveClickListener(dialog1 -> {
                        dialog1.dismiss();
                        // The row is deleted before the file, so it is gone even when the file
                        // step below throws or finds no file.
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
        if (!sessionManager.getRemoveAds()) {
            initInterstitial();
        }
    }

    /**
     * Expects fullPath to be an absolute file: URI, since File(URI) throws on other forms and that
     * exception is caught below with a toast. On success the player closes, through the
     * interstitial if it is loaded and ads are on. A missing file only writes a log line, and the
     * player stays open.
     */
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

    private void initInterstitial() {
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        // Finishing inside onAdClosed is what ends the activity whenever back or delete chose to
        // show the ad; the next ad request is queued before that.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                ViideoPlayerActivity.this.finish();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Playback is suspended before leaving, releasing the player, so it does not keep running
        // while the ad shows or the exit animation plays.
        if (myVideoView.isPlaying()) {
            myVideoView.suspend();
        }
        if (!sessionManager.getRemoveAds()) {
            // Unlike the thumbnail screen, the ad is shown on back only when the autoPlay setting
            // is also on; otherwise the activity finishes with a fade.
            if (sessionManager.getAutoPlay() && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                finish();
                // The fade replaces the default window transition. It is not applied on the ad
                // path, where finish runs from onAdClosed instead.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes the database connection opened in onCreate.
        dbManager.close();
    }
}
