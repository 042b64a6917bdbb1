/*
 * Fills the download history and the download folder through Downloads, starts MainActivity and
 * checks the list rows. It covers their order, texts and badges, the empty state and pull to
 * refresh, the screen each row opens, and the share and delete actions of each row's menu. Native
 * graphics mode lets real bitmaps be encoded and drawn, which the image screen check needs.
 */
package com.CK.Pinterest.VideoDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.CK.Pinterest.VideoDownloader.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadListTest {

    private MainActivity activity;

    private RecyclerView start() {
        // Advancing the looper by a second lets the downloads page replace its loading view with
        // the list before the test reads it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.findViewById(R.id.recycleViewContainer);
    }

    private View row(RecyclerView list, int position, int id) {
        // Gives null for a position with no bound holder; the tests use only positions 0 and 1,
        // both on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private int badge(RecyclerView list, int position) {
        // Identifies the badge by the resource id its drawable was created from.
        return shadowOf(((ImageView) row(list, position, R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    private void rowMenu(RecyclerView list, int position, int itemId) {
        row(list, position, R.id.iv_menu).performClick();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not tapped on screen; its listener is called with the item, as a tap would
        // do.
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().findItem(itemId));
    }

    @Test
    public void rowsShowNewestFirstWithSizeDurationAndBadge() throws Exception {
        Downloads.add("1", "a.mp4");
        Downloads.add("2", "b.gif");
        RecyclerView list = start();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("size 2", ((TextView) row(list, 0, R.id.tv_size)).getText().toString());
        assertEquals("time 2", ((TextView) row(list, 0, R.id.tv_time)).getText().toString());
        // Rows are newest first: id "2" was added last and sits at position 0. Its .gif row gets
        // the image badge and the .mp4 row the camera badge.
        assertEquals(R.drawable.image, badge(list, 0));
        assertEquals("size 1", ((TextView) row(list, 1, R.id.tv_size)).getText().toString());
        assertEquals(R.drawable.camera, badge(list, 1));
        // The first row has an animation attached once it is bound.
        assertFalse(shadowOf(list.findViewHolderForAdapterPosition(0).itemView).getAnimations().isEmpty());
    }

    @Test
    public void emptyHistoryShowsNoDownloadsAndPullToRefreshReloads() throws Exception {
        RecyclerView list = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_noDownload).getVisibility());

        Downloads.add("1", "a.mp4");
        SwipeRefreshLayout pullToRefresh = activity.findViewById(R.id.pullToRefresh);
        // SwipeRefreshLayout has no public way to fire its listener, so the field is read by
        // reflection.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pullToRefresh, "mListener").onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pullToRefresh.getVisibility());
        // After the reload the spinner is turned off and the layout stays visible.
        assertFalse(pullToRefresh.isRefreshing());
    }

    @Test
    public void openingARowStartsTheScreenForItsFileType() throws Exception {
        File video = Downloads.add("1", "a.mp4");
        File image = Downloads.add("2", "b.gif");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real PNG is written because Glide must decode the file before the image screen
            // gets a drawable.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView list = start();

        // Position 1 is the older video row. With the default setting it opens the thumbnail
        // screen, passing the file path as "video_url".
        row(list, 1, R.id.rl_child).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoThumbnailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Downloads.path(video), intent.getStringExtra("video_url"));

        // With this setting on, the same row opens the player instead.
        new SessionManager(activity).setAutoDownload(true);
        row(list, 1, R.id.rl_child).performClick();
        assertEquals(ViideoPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row(list, 0, R.id.rl_child).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        ImageView imageView = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get()
                .findViewById(R.id.iv_image);
        // Glide decodes off the main thread, so the test waits up to 100 rounds of 50 ms and runs
        // main-thread callbacks after each round.
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(imageView.getDrawable());
    }

    @Test
    public void shareFromTheRowMenuSendsAContentUri() throws Exception {
        Downloads.add("1", "a.mp4");
        RecyclerView list = start();
        rowMenu(list, 0, R.id.Menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The file is shared as a content URI whose authority is the app's package name, not as a
        // file path.
        assertEquals(activity.getPackageName(), stream.getAuthority());
    }

    @Test
    public void deleteFromTheRowMenuAsksFirst() throws Exception {
        File file = Downloads.add("1", "a.mp4");
        RecyclerView list = start();

        rowMenu(list, 0, R.id.Menu_delete);
        // Cancel leaves the row, the file and the list as they were; confirming then removes all
        // three.
        Downloads.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, Downloads.rowCount());
        assertTrue(file.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        rowMenu(list, 0, R.id.Menu_delete);
        Downloads.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, Downloads.rowCount());
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
