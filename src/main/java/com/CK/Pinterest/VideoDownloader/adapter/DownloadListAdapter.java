/*
 * Shows a list of downloaded media records as rows with a thumbnail, id, size and duration, and
 * handles taps on those rows. Each row's popup menu either deletes the record or shares its file.
 * Delete removes the history row, the file on storage and the list entry. Share sends the file
 * through a FileProvider content URI. Tapping the row itself stores its path, link and id in
 * static fields on Utils and opens a video or image screen. The listeners set in onBindViewHolder
 * use the session settings, interstitial ad and database connection that onCreateViewHolder sets
 * up. Rows slide in from the left the first time a position beyond the farthest one seen is bound.
 */
package com.CK.Pinterest.VideoDownloader.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.CK.Pinterest.VideoDownloader.ImageViewActivity;
import com.CK.Pinterest.VideoDownloader.R;
import com.CK.Pinterest.VideoDownloader.VideoThumbnailActivity;
import com.CK.Pinterest.VideoDownloader.ViideoPlayerActivity;
import com.CK.Pinterest.VideoDownloader.database.DBManager;
import com.CK.Pinterest.VideoDownloader.utils.DownloadFilesUtils;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;
import com.CK.Pinterest.VideoDownloader.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the delete action removes entries from the
     * caller's own list.
     */
    List<DownloadFilesUtils> downloadFilesUtilsList;
    Context context;
    /**
     * Highest position animated so far; it starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    /**
     * A new ad object replaces this one on every onCreateViewHolder call, and the delete handler
     * shows whichever instance is current.
     */
    InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    /**
     * Opened lazily in onCreateViewHolder and then reused by every row's delete action.
     */
    DBManager dbManager;

    /**
     * The list is a raw type, so a non-DownloadFilesUtils element only fails later, when
     * onBindViewHolder reads it through the typed field.
     */
    public DownloadListAdapter(Context context, List downloadFilesUtilsList) {
        this.context = context;
        this.downloadFilesUtilsList = downloadFilesUtilsList;
    }

    @NonNull
    @Override
    public DownloadListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_item, viewGroup, false);
        DownloadListAdapter.ViewHolder viewHolder = new DownloadListAdapter.ViewHolder(view);
        sessionManager = new SessionManager(context);


        // The ad object is always created, so the isLoaded check in the delete handler has an
        // object to call, but it is only configured and loaded when ads are not removed.
        mInterstitialAd = new InterstitialAd(context);
        if (!sessionManager.getRemoveAds()) {
            initInterstitial();
        }
        // One connection serves every holder of this adapter.
        if (dbManager == null) {
            dbManager = new DBManager(context);
            dbManager.open();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadListAdapter.ViewHolder viewHolder, int position) {
        // The tag keeps the record on the item view, so code that holds only the view can get the
        // record back.
        viewHolder.itemView.setTag(downloadFilesUtilsList.get(position));
        DownloadFilesUtils downloadFilesUtils = downloadFilesUtilsList.get(position);

        // GIFs are loaded by file name from the CKPinterestVideo folder on external storage, not
        // from the stored path; for example, ".../x/abc.gif" becomes "abc.gif" in that folder.
        if (downloadFilesUtils.getVideoPaths().endsWith(".gif")) {
            String filename = downloadFilesUtils.getVideoPaths().substring(downloadFilesUtils.getVideoPaths().lastIndexOf("/") + 1);
            File sdcard = Environment.getExternalStorageDirectory();
            File dir = new File(sdcard.getAbsolutePath() + "/CKPinterestVideo");
            Uri imgUri = Uri.fromFile(new File(dir, filename));
            Glide.with(context).load(imgUri).into(viewHolder.iv_thumbnail);
        } else {
            // Any other path is given to Glide as it is, with the video drawable shown until the
            // load finishes.
            Glide.with(context).load(downloadFilesUtils.getVideoPaths()).placeholder(R.drawable.video).into(viewHolder.iv_thumbnail);
        }
        viewHolder.tv_name.setText(downloadFilesUtils.getMediaId());
        viewHolder.tv_size.setText(downloadFilesUtils.getSize());
        viewHolder.tv_time.setText(downloadFilesUtils.getDuration());
        // Only .mp4 paths get the camera badge; everything else, GIFs included, gets the image
        // badge.
        if (downloadFilesUtils.getVideoPaths().endsWith(".mp4")) {
            viewHolder.iv_play.setImageResource(R.drawable.camera);
        } else {
            viewHolder.iv_play.setImageResource(R.drawable.image);
        }
        // A new popup is built on each tap, and its handlers use the position and record captured
        // at this bind.
        viewHolder.iv_menu.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context, viewHolder.iv_menu);
            popupMenu.inflate(R.menu.download_menu);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // Nothing is removed until the positive button of the confirmation dialog
                        // is pressed.
                        case R.id.Menu_delete:
                            new IOSDialog.Builder(context)
                                    .title("Delete Video")
                                    .message("Are you want to delete item?")
                                    .positiveButtonText("Yeah, sure")
                                    .negativeButtonText("No Thanks")
                                    .enableAnimation(true)
                                    .positiveClickListener(dialog -> {
                                        dialog.dismiss();
                                        // The database row is deleted by its local id, then the
                                        // file, then the list entry, all at the position captured
                                        // when the row was bound.
                                        dbManager.delete(downloadFilesUtils.getMediaId());
                                        deleteFromExternalStorage(downloadFilesUtils.getVideoPaths());
                                        notifyItemRemoved(position);
                                        downloadFilesUtilsList.remove(position);
                                        // Rebinding the rows from this position onward makes their
                                        // listeners capture the shifted positions, so a later
                                        // delete targets the right item.
                                        notifyItemRangeChanged(position, downloadFilesUtilsList.size());
                                        // The interstitial is shown only when it has finished
                                        // loading and the user has not removed ads.
                                        if (mInterstitialAd.isLoaded() && !sessionManager.getRemoveAds()) {
                                            mInterstitialAd.show();
                                        }
                                        notifyItemRangeChanged(position, downloadFilesUtilsList.size());
                                    })
                                    .negativeClickListener(dialog -> dialog.dismiss())
                                    .build()
                                    .show();
                            return true;
                        case R.id.Menu_share:
                            if (downloadFilesUtils.getVideoPaths() != null && !TextUtils.equals(downloadFilesUtils.getVideoPaths(), "null") && !TextUtils.isEmpty(downloadFilesUtils.getVideoPaths())) {
                                // drop the "file://" prefix to get a plain file path
                                Uri videoURI = FileProvider.getUriForFile(
                                        context,
                                        context.getPackageName(),
                                        new File(downloadFilesUtils.getVideoPaths().substring(7)));

                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                // The read grant lets the receiving app open the content URI
                                // without having storage permission of its own.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The content resolver asks the provider for the MIME type, which
                                // FileProvider takes from the file extension.
                                String type = context.getContentResolver().getType(videoURI);
                                shareIntent.setDataAndType(videoURI, type);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                                context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                            }
                            return true;
                    }
                    return false;
                }
            });
            popupMenu.show();
        });
        viewHolder.rl_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These static fields hand the tapped record to the next screen; the image branch
                // passes no intent extras, so these fields are all it gets from here.
                Utils.path = downloadFilesUtils.getVideoPaths();
                Utils.postLink = downloadFilesUtils.getVideoLinks();
                Utils.postID = downloadFilesUtils.getMediaId();
                if (downloadFilesUtils.getVideoPaths().endsWith(".mp4")) {

                    // For .mp4 files the auto-download setting picks the screen: the player when
                    // it is on, the thumbnail screen when it is off; both receive the path as
                    // "video_url".
                    if (sessionManager.getAutoDownload()) {
                        Intent intent = new Intent(context, ViideoPlayerActivity.class);
                        intent.putExtra("video_url", downloadFilesUtils.getVideoPaths());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, VideoThumbnailActivity.class);
                        intent.putExtra("video_url", downloadFilesUtils.getVideoPaths());
                        context.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        setAnimation(viewHolder.itemView, position);
    }

    /**
     * For example, binding positions 0, 1 and 2 animates each of them, and rebinding 1 after
     * scrolling back does not, since 1 is not greater than 2.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public void deleteFromExternalStorage(String fullPath) {
        try {
            File file = new File(new URI(fullPath));

            Log.e("fullPath", fullPath);
            Log.e("getAbsolutePath", file.getAbsolutePath());
            if (file.exists()) {
                file.delete();
                notifyDataSetChanged();
                Log.e("Appp", "file deleted successfully ");

            } else {
                Log.e("Appp", "file not exist");
            }
        } catch (Exception e) {
            Log.e("Appp", "Exception while deleting file " + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the backing list directly, so every removal from the list has to be
        // matched by a notify call.
        return downloadFilesUtilsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent, rl_child;
        ImageView iv_thumbnail, iv_play;
        CircleImageView iv_profile;
        TextView tv_name, tv_description, tv_size, tv_time;
        ImageView iv_menu;

        /**
         * Each view is looked up once per holder, so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            rl_parent = itemView.findViewById(R.id.rl_parent);
            rl_child = itemView.findViewById(R.id.rl_child);
            iv_thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_profile = itemView.findViewById(R.id.iv_profile);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_size = itemView.findViewById(R.id.tv_size);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_menu = itemView.findViewById(R.id.iv_menu);


        }
    }

    /**
     * Sets the ad unit from resources and starts the first load; a new request after each close
     * keeps an ad ready for the next delete.
     */
    private void initInterstitial() {
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        });
        requestNewInterstitial();
    }

    /**
     * Builds a request with a test device id and loads it into the current ad object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

}
