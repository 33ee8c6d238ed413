/*
 * Drives the share screen for a saved video: playback with its time labels and seek bar, the four
 * share buttons, the album and home buttons, and back after an editor has saved. Most tests enter
 * through openFromMyCreations, which saves Video_1.mp4, gives its data source a 125000 ms
 * duration, opens the row from My creations and sets the same duration on the VideoView's shadow.
 * The last test builds the screen straight from an intent carrying the extras an editor sends,
 * then destroys it to check that progress updates stop.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.AppStartTest.saveVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The share screen, opened from a row of My creations (and by an editor after saving). */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {

    /**
     * Set by openFromMyCreations to the saved file.
     */
    File video;

    /** Saves a video of 2:05 and opens it from My creations. */
    ShareVideoActivity openFromMyCreations() throws Exception {
        video = saveVideo("Video_1.mp4");
        // Registered before the screen opens, so a player on this path reports 125000 ms, that is
        // 2:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        // A fresh instance of the other test lends its helper; that instance keeps its own home
        // field.
        MyCreationActivity creations = new MyCreationActivityTest().openMyCreations();
        GridView grid = creations.findViewById(R.id.lstfavouriteVideo);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShareVideoActivity share = PhotoFlow.follow(creations, ShareVideoActivity.class);
        // The VideoView's shadow holds its own duration, so it is set to match the player's.
        shadowOf((VideoView) share.findViewById(R.id.bg_video)).setDuration(125000);
        return share;
    }

    private static int imageOf(ShareVideoActivity share, int id) {
        return shadowOf(((ImageView) share.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheVideoWithTimesAndSeekBarFollowingAndClearsTempFiles() throws Exception {
        // A Video_temp.mp4 saved before opening is gone once the screen is up, while Video_1.mp4
        // remains.
        File temp = saveVideo("Video_temp.mp4");
        ShareVideoActivity share = openFromMyCreations();
        assertFalse(temp.exists());
        assertTrue(video.exists());
        VideoView player = share.findViewById(R.id.bg_video);
        ShadowVideoView shadowPlayer = shadowOf(player);
        assertEquals(video.getAbsolutePath(), shadowPlayer.getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, share.findViewById(R.id.album).getVisibility());

        player.seekTo(65000);
        // After the seek to 65000 ms, a 20 ms looper step lets the progress update run: 65000 ms
        // reads 01:05, 125000 ms reads 02:05, and the seek bar holds the same milliseconds.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("01:05", ((TextView) share.findViewById(R.id.start_time)).getText().toString());
        assertEquals("02:05", ((TextView) share.findViewById(R.id.end_time)).getText().toString());
        SeekBar seekBar = share.findViewById(R.id.player_seek);
        assertEquals(125000, seekBar.getMax());
        assertEquals(65000, seekBar.getProgress());

        // Pausing shows the play icon, playing again shows the pause icon.
        share.findViewById(R.id.play_pause).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, imageOf(share, R.id.play_pause));
        share.findViewById(R.id.play_pause).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, imageOf(share, R.id.play_pause));

        // A rating dialog is up on this screen by now.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        assertTrue(rating.isShowing());
    }

    @Test
    public void shareButtonsSendTheVideoThroughTheFileProvider() throws Exception {
        ShareVideoActivity share = openFromMyCreations();
        // Buttons and target packages pair by index; the last button, llmore, sets no package.
        int[] buttons = {R.id.llWhatsApp, R.id.llfacebook, R.id.llinstagram, R.id.llmore};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/*", send.getType());
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
            // The URI path ends in the saved file's name.
            assertTrue(stream.getPath().endsWith("/Video_1.mp4"));
        }
        // Not installed: a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric will not start an intent that no installed activity
        // resolves, and no app with the WhatsApp package exists here, so the click ends in the
        // toast.
        share.findViewById(R.id.llWhatsApp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumOpensMyCreationsAndHomeGoesBack() throws Exception {
        ShareVideoActivity share = openFromMyCreations();
        // Album starts My creations and finishes this screen.
        share.findViewById(R.id.album).performClick();
        Intent album = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(share.isFinishing());

        // A second screen, reached the same way after saving Video_1.mp4 again.
        share = openFromMyCreations();
        share.findViewById(R.id.home).performClick();
        assertTrue(share.isFinishing());
        // Home finishes the screen and starts nothing.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void backAfterAnEditorSavedRestartsTheHomeScreen() throws Exception {
        // The intent carries the extras an editor sends after saving: the output path and
        // isFromShare true.
        File saved = saveVideo("Lyrics_1.mp4");
        Intent fromEditor = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class)
                .putExtra("outpath", saved.getAbsolutePath()).putExtra("isFromShare", true);
        ActivityController<ShareVideoActivity> screen = Robolectric.buildActivity(ShareVideoActivity.class, fromEditor).setup();
        ShareVideoActivity share = screen.get();
        share.onBackPressed();
        // Back starts the home screen in a new, cleared task, with exactly these two flags.
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
        // Once the screen is gone, its progress updates stop.
        screen.pause().stop().destroy();
        // Once destroyed, the screen has no progressTask left queued on its progressHandler.
        assertFalse(share.progressHandler.hasCallbacks(share.progressTask));
    }
}
