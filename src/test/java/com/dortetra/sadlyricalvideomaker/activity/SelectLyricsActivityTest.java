/*
 * Walks the song screen on the app folder set up by EditorFlow.appFolder, whose player stub
 * reports 31033 ms for a song. Tapping a row copies that song's audio and lyrics assets into the
 * temp folder as mysong.mp3 and mytxt.txt, stores both paths in AppState and opens a preview
 * dialog. The preview's player and seek bar are read through static fields of
 * SelectLyricsActivity. Cancel stops playback without leaving the screen, while OK starts the
 * square editor.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class SelectLyricsActivityTest {

    /** The song list, a song's preview (play, times, pause, cancel), OK into the square editor, back. */
    @Test
    public void songIsCopiedPreviewedAndOpensTheSquareEditor() throws Exception {
        // appFolder must run before the activity is built: it sets the 31033 ms player stub,
        // pauses animation frames and creates the temp folder that the copy paths are checked
        // against.
        File temp = new File(EditorFlow.appFolder(), RuntimeEnvironment.getApplication().getString(R.string.temp_folder));
        SelectLyricsActivity songs = Robolectric.buildActivity(SelectLyricsActivity.class).setup().get();
        // A short run of the looper lets the song list bind its rows.
        EditorFlow.idle(50);
        RecyclerView list = songs.findViewById(R.id.song_list);
        // Three bundled songs give three rows; row 1 is the one tried.
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Empty Rooms", ((TextView) row.findViewById(R.id.song_name)).getText().toString());
        assertEquals("212.4 KB", ((TextView) row.findViewById(R.id.audiosize)).getText().toString());

        row.findViewById(R.id.mainlay).performClick();
        // The copies go to fixed names in the temp folder, not to the song's own name.
        assertEquals(new File(temp, "mysong.mp3").getPath(), AppState.songPath);
        assertEquals(new File(temp, "mytxt.txt").getPath(), AppState.lyricsPath);
        // Compared byte for byte with the bundled assets the copies came from.
        assertArrayEquals(asset("songs/Empty Rooms.mp3"), Files.readAllBytes(new File(AppState.songPath).toPath()));
        assertArrayEquals(asset("lyrics/Empty Rooms"), Files.readAllBytes(new File(AppState.lyricsPath).toPath()));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals("Empty Rooms", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        // About 2.1 s of looper time: start_time shows 00:02 and the progress is at least 2000 ms,
        // while end_time shows 31033 ms cut to whole seconds, 00:31.
        EditorFlow.idle(2100);
        assertTrue(SelectLyricsActivity.mediaPlayer.isPlaying());
        assertEquals("00:02", ((TextView) preview.findViewById(R.id.start_time)).getText().toString());
        assertEquals("00:31", ((TextView) preview.findViewById(R.id.end_time)).getText().toString());
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(31033, SelectLyricsActivity.playerSeek.getMax());
        assertTrue(SelectLyricsActivity.playerSeek.getProgress() >= 2000);
        // The play/pause button toggles the player each time.
        preview.findViewById(R.id.play_pause).performClick();
        assertFalse(SelectLyricsActivity.mediaPlayer.isPlaying());
        preview.findViewById(R.id.play_pause).performClick();
        assertTrue(SelectLyricsActivity.mediaPlayer.isPlaying());
        preview.findViewById(R.id.cancel).performClick();
        // One 20 ms step lets the dismissal finish.
        EditorFlow.idle(20);
        assertFalse(preview.isShowing());
        assertFalse(SelectLyricsActivity.mediaPlayer.isPlaying());
        // Cancel starts no activity.
        assertEquals(null, shadowOf(songs).getNextStartedActivity());

        // A second tap reopens the preview, and OK followed by 100 ms of looper time starts the
        // editor.
        row.findViewById(R.id.mainlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        EditorFlow.idle(100);
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        songs.findViewById(R.id.back).performClick();
        assertTrue(songs.isFinishing());
    }

    /**
     * Reads one bundled asset whole, to compare with the files the screen copied.
     */
    private static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }
}
