/*
 * Opens the video thumbnail and player screens directly, after filling the Utils statics that the
 * list would set. It checks play, the post link, close, delete with its confirmation, and a
 * missing path. Downloads.add stores both the file and its history row, so a delete can be checked
 * on the database and on the disk together.
 */
package com.CK.Pinterest.VideoDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.VideoView;

import com.CK.Pinterest.VideoDownloader.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    private <T extends Activity> T open(Class<T> screen, File file) {
        // The screens read these statics during creation, so they are set before setup. A missing
        // file becomes the four-letter string "null", not a null reference, and the last test
        // relies on that.
        Utils.path = file == null ? "null" : Downloads.path(file);
        Utils.postID = "1";
        Utils.postLink = "/pin/1/";
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void thumbnailPlaysOpensThePostAndClosesOnBackWithoutAnAd() throws Exception {
        File file = Downloads.add("1", "a.mp4");
        VideoThumbnailActivity activity = open(VideoThumbnailActivity.class, file);

        activity.findViewById(R.id.iv_play_video).performClick();
        // Play hands the path on as the "video_url" extra rather than through Utils.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Downloads.path(file), play.getStringExtra("video_url"));

        activity.findViewById(R.id.iv_view).performClick();
        // The stored post link "/pin/1/" is appended to a fixed scheme and host.
        assertEquals("pinterest://www.pinterest.com/pin/1/",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.iv_icon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailDeleteAsksFirstAndNeedsAFileUri() throws Exception {
        File file = Downloads.add("1", "a.mp4");
        VideoThumbnailActivity activity = open(VideoThumbnailActivity.class, file);

        activity.findViewById(R.id.iv_delete).performClick();
        // Cancel leaves the row, the file and the screen as they were.
        Downloads.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, Downloads.rowCount());
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_delete).performClick();
        Downloads.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, Downloads.rowCount());
        assertFalse(file.exists());
        // Confirming removes the history row and the file, then closes the screen.
        assertTrue(activity.isFinishing());

        file = Downloads.add("2", "b.mp4");
        activity = open(VideoThumbnailActivity.class, file);
        Utils.path = file.getAbsolutePath();
        activity.findViewById(R.id.iv_delete).performClick();
        Downloads.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void playerPlaysThePathAndClosesOnBack() throws Exception {
        File file = Downloads.add("1", "a.mp4");
        ViideoPlayerActivity activity = open(ViideoPlayerActivity.class, file);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.myvideoview));
        assertEquals(Downloads.path(file), video.getVideoPath());
        // The player starts at once, with the path taken from Utils.path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        activity.findViewById(R.id.iv_icon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerPlaysAndSharesNothingForAnEmptyOrNullPath() {
        // Both the string "null" and an empty path leave the video unset, and share then starts no
        // activity.
        ViideoPlayerActivity activity = open(ViideoPlayerActivity.class, null);
        assertNull(shadowOf((VideoView) activity.findViewById(R.id.myvideoview)).getVideoPath());
        activity.findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Utils.path = "";
        // A new screen is built so that the empty path is read during its creation.
        activity = Robolectric.buildActivity(ViideoPlayerActivity.class).setup().get();
        assertNull(shadowOf((VideoView) activity.findViewById(R.id.myvideoview)).getVideoPath());
        activity.findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
