/*
 * Tests Theme 3's editor: the failure callbacks of its two save steps, the editing controls, and a
 * save that finishes after the editor is paused. The failure test calls each callback's onFailure
 * directly and reopens the dialog between the two. The save test waits for the frames before
 * saving, then pauses the editor. It expects the result to arrive as a "Video Saved" notification
 * whose intent opens the share screen on the video.
 */
package com.dortetra.sadlyricalvideomaker.theme3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dortetra.sadlyricalvideomaker.activity.ThemeEditorFlow;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTheme3Test {

    @Before
    public void freshEditor() {
        // The flags are static, so each test starts from false.
        VideoEditorActivityTheme3.isSaveComplete = false;
        VideoEditorActivityTheme3.saveRequested = false;
        VideoEditorActivityTheme3.isPaused = false;
    }

    /** A failed slideshow or song step closes the save progress dialog. */
    @Test
    public void failedSaveStepClosesTheProgressDialog() throws Exception {
        VideoEditorActivityTheme3 editor = ThemeEditorFlow.openEditor("THEME_3", VideoEditorActivityTheme3.class).get();
        Dialog progress = ThemeEditorFlow.saveAs(editor, "failed");
        // A failed video-creation step closes the dialog that saveAs opened.
        new app.editor.CreateVideoCallback(new video.export.ExportVideoTask(editor, "9")).onFailure();
        assertFalse(progress.isShowing());
        // Reopens the progress dialog so that the second callback's closing of it can be observed.
        editor.showProgressDialog();
        new app.editor.SaveCompleteCallback(new app.editor.AddMusicTask(editor, "0", "30", "in.mp4", "0", AppState.songPath, "30", "out.mp4")).onFailure();
        assertFalse(editor.progressDialog.isShowing());
        // The song step's failure also shows this toast.
        assertEquals("Something went Wrong Please Try Again...", ShadowToast.getTextOfLatestToast());
    }

    /** Play/pause, title, lyrics and song, font, colour and back. */
    @Test
    public void editingControlsDoWhatTheCodeSays() throws Exception {
        ThemeEditorFlow.editAsAPersonWould(ThemeEditorFlow.openEditor("THEME_3", VideoEditorActivityTheme3.class), SelectFontStyleActivityTheme3.class, "textAnimator");
    }

    /** Frames done, saved, then the editor left: "Video Saved" opens the share screen on the video. */
    @Test
    public void pausedEditorPostsTheSavedNotification() throws Exception {
        ActivityController<VideoEditorActivityTheme3> controller = ThemeEditorFlow.openEditor("THEME_3", VideoEditorActivityTheme3.class);
        VideoEditorActivityTheme3 editor = controller.get();
        File folder = new File(AppState.songPath).getParentFile().getParentFile();
        // Unlike the Theme 1 and Theme 2 tests, this one waits for the frames before saving.
        ThemeEditorFlow.idleUntil(() -> VideoEditorActivityTheme3.isSaveComplete, 120000);
        ThemeEditorFlow.saveAs(editor, "away");
        // The editor is paused while the save runs, so the result comes back as a notification
        // rather than as a share screen started from the editor.
        controller.pause();
        ThemeEditorFlow.idleUntil(() -> AppState.saved, 60000);
        assertTrue(editor.isFinishing());
        File video = ThemeEditorFlow.checkVideo(folder, "away");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; the test expects it to be the saved-video one.
        Notification saved = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Video Saved", shadowOf(saved).getContentTitle().toString());
        // The notification's PendingIntent must wrap the same share intent that checkShare checks.
        ThemeEditorFlow.checkShare(shadowOf(saved.contentIntent).getSavedIntent(), video);
    }
}
