/*
 * Tests the Theme 1 lyric video editor through ThemeEditorFlow: that a failed slideshow step
 * closes the save dialog, that the editing controls work, and a full save. Each test first resets
 * the editor's static save flags. The save test saves before the frames are finished, then waits
 * on isSaveComplete and then on AppState.saved. It checks the 272 frame files, the 100% text, the
 * video file and the share intent.
 */
package com.dortetra.sadlyricalvideomaker.theme1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ThemeEditorFlow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTheme1Test {

    /**
     * These flags are static, so without this reset they would carry over from an earlier test's
     * editor.
     */
    @Before
    public void freshEditor() {
        VideoEditorActivityTheme1.isSaveComplete = false;
        VideoEditorActivityTheme1.saveRequested = false;
        VideoEditorActivityTheme1.isPaused = false;
    }

    /** A failed slideshow step closes the save progress dialog. */
    @Test
    public void failedSlideshowClosesTheProgressDialog() throws Exception {
        VideoEditorActivityTheme1 editor = ThemeEditorFlow.openEditor("THEME_1", VideoEditorActivityTheme1.class).get();
        Dialog progress = ThemeEditorFlow.saveAs(editor, "failed");
        // Calls the failure callback directly, with no export having run, to check only how the
        // dialog is handled.
        new app.lyric.export.MergeStartCallback(new video.export.ExportVideoTask(editor, "9")).onFailure();
        assertFalse(progress.isShowing());
    }

    /** Play/pause, title, lyrics and song, font, colour and back. */
    @Test
    public void editingControlsDoWhatTheCodeSays() throws Exception {
        ThemeEditorFlow.editAsAPersonWould(ThemeEditorFlow.openEditor("THEME_1", VideoEditorActivityTheme1.class), SelectFontStyleActivityTheme1.class, "textAnimator");
    }

    /**
     * Saved before the frames are done: the 272 frames anim0..anim271, then the video with the
     * song, 100 % and the share screen on it.
     */
    @Test
    public void savedVideoOpensOnTheShareScreen() throws Exception {
        ActivityController<VideoEditorActivityTheme1> controller = ThemeEditorFlow.openEditor("THEME_1", VideoEditorActivityTheme1.class);
        VideoEditorActivityTheme1 editor = controller.get();
        // The folder checked for the video is two levels above the song file.
        File folder = new File(AppState.songPath).getParentFile().getParentFile();
        Dialog progress = ThemeEditorFlow.saveAs(editor, "first");
        // The save was asked for before the frames were done, so this wait first covers the frame
        // rendering, with a limit of 120000.
        ThemeEditorFlow.idleUntil(() -> VideoEditorActivityTheme1.isSaveComplete, 120000);
        List<String> names = new ArrayList<>();
        // Builds the expected names anim0.jpg to anim271.jpg.
        for (int i = 0; i < 272; i++) {
            names.add("anim" + i + ".jpg");
        }
        String[] frames = new File(new File(AppState.songPath).getParentFile(), "temp").list();
        // File.list has no fixed order, so both lists are sorted as strings; equal lists then
        // prove the exact set of frames, with none missing and none extra.
        Arrays.sort(frames);
        names.sort(null);
        assertEquals(names, Arrays.asList(frames));
        ThemeEditorFlow.idleUntil(() -> AppState.saved, 60000);
        // The progress text reads 100% once AppState.saved is set.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.txt_pro)).getText().toString());
        ThemeEditorFlow.idleUntil(() -> editor.isFinishing(), 5000);
        File video = ThemeEditorFlow.checkVideo(folder, "first");
        ThemeEditorFlow.checkShare(shadowOf(editor).getNextStartedActivity(), video);
        // The progress dialog is closed once the share screen is started.
        assertTrue(!progress.isShowing());
    }
}
