/*
 * Runs Theme 2's editor through the same ThemeEditorFlow steps as the other themes: the editing
 * controls, and a save asked for before the frames are finished. The save test waits on the
 * editor's isSaveComplete and then on AppState.saved. It checks the 100% text, the finishing
 * editor, the video in the song's grandparent folder and the share intent. Unlike the Theme 1
 * test, it does not list the frame files.
 */
package com.dortetra.sadlyricalvideomaker.theme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ThemeEditorFlow;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTheme2Test {

    /**
     * Static flags outlive a single test's editor, so each test resets them.
     */
    @Before
    public void freshEditor() {
        VideoEditorActivityTheme2.isSaveComplete = false;
        VideoEditorActivityTheme2.saveRequested = false;
        VideoEditorActivityTheme2.isPaused = false;
    }

    /** Play/pause, title, lyrics and song, font, colour and back. */
    @Test
    public void editingControlsDoWhatTheCodeSays() throws Exception {
        ThemeEditorFlow.editAsAPersonWould(ThemeEditorFlow.openEditor("THEME_2", VideoEditorActivityTheme2.class), SelectFontStyleActivityTheme2.class, "textAnimator");
    }

    /** Saved before the frames are done: Theme 2's own chain gives the video with the song, 100 % and the share screen. */
    @Test
    public void savedVideoOpensOnTheShareScreen() throws Exception {
        ActivityController<VideoEditorActivityTheme2> controller = ThemeEditorFlow.openEditor("THEME_2", VideoEditorActivityTheme2.class);
        VideoEditorActivityTheme2 editor = controller.get();
        // The video is looked for two levels above the song file.
        File folder = new File(AppState.songPath).getParentFile().getParentFile();
        Dialog progress = ThemeEditorFlow.saveAs(editor, "second");
        // The first wait covers frame rendering and the second covers the save that follows it.
        ThemeEditorFlow.idleUntil(() -> VideoEditorActivityTheme2.isSaveComplete, 120000);
        ThemeEditorFlow.idleUntil(() -> AppState.saved, 60000);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.txt_pro)).getText().toString());
        // The share screen is checked only after the editor is finishing.
        ThemeEditorFlow.idleUntil(() -> editor.isFinishing(), 5000);
        File video = ThemeEditorFlow.checkVideo(folder, "second");
        ThemeEditorFlow.checkShare(shadowOf(editor).getNextStartedActivity(), video);
        // The dialog is closed by the time the share screen is started.
        assertTrue(!progress.isShowing());
    }
}
