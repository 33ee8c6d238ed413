/*
 * Shared steps for the theme editor tests. appFolder prepares storage, a media-player length stub
 * and three solid-colour photos. openEditor goes through the song screen to the editor for a
 * theme, editAsAPersonWould works that editor's controls, and saveAs, checkVideo and checkShare
 * cover saving and the share screen. appFolder, called directly or through openEditor, must run
 * first because it sets static state the screens read: the selected theme, AppState.saved and the
 * player's info provider. The choreographer is paused, so time moves on only when idleUntil or
 * EditorFlow.idle advances the main looper.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.shape.text.RainbowTextStyle;
import state.AppState;
import storage.AppDirs;

/**
 * The portrait path from the song screen on, and what a person does in a theme editor: three
 * photos dd1..dd3.jpg in the temp folder as the arrange screen writes them, the theme the home
 * screen's sheet recorded, the song screen's first song and OK.
 */
public class ThemeEditorFlow {

    /** The app's folder, as the song screen finds it; players report a 31 s song and real video lengths. */
    public static File appFolder(String theme) throws Exception {
        // Storage is reported as mounted first, so code that checks the storage state finds it
        // usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Endless text animations would keep the clock running on; frames come only as it is run.
        ShadowChoreographer.setPaused(true);
        final Context app = RuntimeEnvironment.getApplication();
        // The folder is the base directory from AppDirs joined with the app name string.
        final File folder = new File(AppDirs.getBaseDir(), app.getString(R.string.app_name));
        // The provider answers each data source a player is given. A file in the Video folder
        // reports the length probe measures, in seconds times 1000; for example "30.77" becomes
        // 30770 ms. Any other source, such as the song, gets the fixed 31033 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // listFiles returns null while the Video folder does not exist, so the loop then runs
            // over an empty array and falls through to the fixed length.
            File[] videos = new File(folder, "Video").listFiles();
            for (File video : videos == null ? new File[0] : videos) {
                // Both sides are turned into DataSource values, the file's path being parsed as a
                // Uri, so a player given that path matches.
                if (ds.equals(DataSource.toDataSource(app, Uri.parse(video.getPath())))) {
                    return new ShadowMediaPlayer.MediaInfo((int) (Float.parseFloat(EditorFlow.probe(video, "format=duration")) * 1000), 0);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(31033, 0);
        });
        File temp = new File(folder, app.getString(R.string.temp_folder));
        temp.mkdirs();
        // Photo i is filled with colors[i - 1]: dd1 is red, dd2 green and dd3 blue. Frame checks
        // elsewhere tell the photos apart by that colour.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 1; i <= colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(colors[i - 1]);
            try (FileOutputStream out = new FileOutputStream(new File(temp, "dd" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // These are static fields the screens read. Resetting saved to false means a later wait on
        // AppState.saved waits for this run's save, not one left over from an earlier test.
        settings.ThemeSettings.selectedTheme = theme;
        AppState.saved = false;
        return folder;
    }

    /** Song screen, first song, OK: the editor that theme leads to, resumed. */
    public static <T extends Activity> ActivityController<T> openEditor(String theme, Class<T> cls) throws Exception {
        appFolder(theme);
        // setup() brings the song screen up to resume, and the 50 ms idle lets its song list fill
        // before the first row is tapped.
        SelectLyricsActivity songs = Robolectric.buildActivity(SelectLyricsActivity.class).setup().get();
        EditorFlow.idle(50);
        RecyclerView list = songs.findViewById(R.id.song_list);
        list.getChildAt(0).findViewById(R.id.mainlay).performClick();
        // The tap opens a confirm dialog, and its OK button starts the next screen, whose class
        // must match cls.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent next = shadowOf(songs).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The editor is built from the very intent the song screen started, so it receives that
        // intent's extras.
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Runs the main looper on, 50 ms at a time, until done holds (at most limitMs real time). */
    public static void idleUntil(BooleanSupplier done, int limitMs) throws Exception {
        // The limit is measured in wall-clock time while each turn advances looper time by 50 ms.
        // For example, limitMs 30000 allows up to 30 s of real running, however far the looper
        // clock gets in that time.
        long end = System.currentTimeMillis() + limitMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The 1 ms sleep lets other threads make progress between looper turns.
            Thread.sleep(1);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Play/pause, title (empty refused), lyrics and song, font and colour (close cancels), as a
     * person uses them; fontScreen is the editor's font screen, captureAnimator the field of the
     * saved layer's text animation. A new text animation ends the one it replaces.
     */
    public static void editAsAPersonWould(ActivityController<? extends Activity> controller, Class<? extends Activity> fontScreen, String captureAnimator) throws Exception {
        Activity editor = controller.get();
        // These fields are read by name through reflection, so the names must match the editor's
        // own fields.
        MediaPlayer player = ReflectionHelpers.getField(editor, "mediaPlayer");
        // The song plays from the start; play/pause stops it and starts it again.
        assertTrue(player.isPlaying());
        // The preview animator is kept before the toggles. Restarting play must replace it, and
        // the old one must then have stopped.
        ObjectAnimator firstPreview = ReflectionHelpers.getField(editor, "previewAnimator");
        editor.findViewById(R.id.play_pause).performClick();
        assertFalse(player.isPlaying());
        editor.findViewById(R.id.play_pause).performClick();
        assertTrue(player.isPlaying());
        assertFalse(firstPreview.isRunning());

        // The title shown before the rename is kept to prove that the refused empty name leaves it
        // unchanged.
        String shownTitle = ((TextView) editor.findViewById(R.id.edittext)).getText().toString();
        editor.findViewById(R.id.theme).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.simpleEditText);
        name.setText("");
        rename.findViewById(R.id.yes).performClick();
        assertEquals("Enter Valid Name", name.getError().toString());
        assertTrue(rename.isShowing());
        assertEquals(shownTitle, ((TextView) editor.findViewById(R.id.edittext)).getText().toString());
        name.setText("Rain");
        rename.findViewById(R.id.yes).performClick();
        // The animator from the first rename is kept; the second rename must end it.
        ObjectAnimator firstTitle = ReflectionHelpers.getField(editor, "titleAnimator");
        editor.findViewById(R.id.theme).performClick();
        rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.simpleEditText)).setText("Rain Song");
        rename.findViewById(R.id.yes).performClick();
        assertFalse(firstTitle.isRunning());
        // The shown title and its copy in the save layout must both hold the new text with exactly
        // one RainbowTextStyle span.
        for (int id : new int[] {R.id.edittext, R.id.save_edittext}) {
            CharSequence title = ((TextView) editor.findViewById(id)).getText();
            assertEquals("Rain Song", title.toString());
            assertEquals(1, ((Spanned) title).getSpans(0, title.length(), RainbowTextStyle.class).length);
        }

        editor.findViewById(R.id.music).performClick();
        Dialog lyrics = ShadowDialog.getLatestDialog();
        ListView list = lyrics.findViewById(R.id.lyric_list);
        // performItemClick, given the row view built by the adapter, acts like tapping the second
        // entry (position 1).
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(lyrics.isShowing());
        // The chosen lyrics are written to the file at AppState.lyricsPath, byte for byte equal to
        // the asset.
        assertEquals(new String(asset("lyrics/Empty Rooms")), new String(Files.readAllBytes(new File(AppState.lyricsPath).toPath())));
        EditorFlow.idle(100);
        for (int id : new int[] {R.id.dLyricsText, R.id.save_dLyricsText}) {
            // The lines keep a space between them: "…used to sit The cups…".
            String shown = ((TextView) editor.findViewById(id)).getText().toString();
            assertTrue(shown, shown.contains("sit The cups"));
        }
        // The song is copied too; only its size is compared with the asset's.
        assertEquals(asset("songs/Empty Rooms.mp3").length, new File(AppState.songPath).length());
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(AppState.songPath), shadowOf(player).getDataSource());

        // The animator is read from the field named by captureAnimator before the font change,
        // which must end it.
        ObjectAnimator firstCapture = ReflectionHelpers.getField(editor, captureAnimator);
        editor.findViewById(R.id.set_style).performClick();
        // The editor is paused while the font screen is in front and resumed after the result
        // comes back, as happens on a device.
        controller.pause();
        Activity fonts = PhotoFlow.follow(editor, fontScreen);
        GridView grid = fonts.findViewById(R.id.stylelist);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        PhotoFlow.returnResult(editor, fonts);
        controller.resume();
        EditorFlow.idle(50);
        assertFalse(firstCapture.isRunning());
        // The expected family is the one the third grid cell uses for its own preview text.
        String face = shadowOf(((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.t)).getTypeface()).getFontDescription().getFamilyName();
        for (int id : new int[] {R.id.dLyricsText, R.id.save_dLyricsText}) {
            assertEquals(face, shadowOf(((TextView) editor.findViewById(id)).getTypeface()).getFontDescription().getFamilyName());
        }

        // OK is tried with red and Close with blue. Only OK applies its colour, so after Close the
        // save layout must still be red, as the check after the loop shows.
        for (int button : new int[] {R.id.ok, R.id.close}) {
            editor.findViewById(R.id.set_color).performClick();
            Dialog colour = ShadowDialog.getLatestDialog();
            ((ColorPicker) colour.findViewById(R.id.picker)).setColor(button == R.id.ok ? Color.RED : Color.BLUE);
            int chosen = ((ColorPicker) colour.findViewById(R.id.picker)).getColor();
            colour.findViewById(button).performClick();
            assertFalse(colour.isShowing());
            if (button == R.id.ok) {
                for (int id : new int[] {R.id.set_color_relative, R.id.save_set_color_relative}) {
                    assertEquals(chosen, ((ColorDrawable) editor.findViewById(id).getBackground()).getColor());
                }
            }
        }
        // OR-ing in 0xff000000 sets full alpha, so the comparison with the opaque Color.RED holds
        // whatever alpha the stored colour has.
        assertEquals(Color.RED, ((ColorDrawable) editor.findViewById(R.id.save_set_color_relative).getBackground()).getColor() | 0xff000000);

        // Going back finishes the editor, and the song must stop with it.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertFalse(player.isPlaying());
    }

    private static byte[] asset(String name) throws Exception {
        // The try-with-resources block closes the asset stream after it has been read in full.
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    /** Done, an empty name refused, then the given name: returns the progress dialog. */
    public static Dialog saveAs(Activity editor, String name) {
        editor.findViewById(R.id.done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.entertext);
        field.setText("");
        // Submitting an empty name must set an error on the field and keep the dialog open.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Enter Name", field.getError().toString());
        assertTrue(dialog.isShowing());
        field.setText(name);
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        // After an accepted name, the most recent dialog is the one the save opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The saved video has a video and an audio stream and lasts about the preview's 30 s. */
    public static File checkVideo(File folder, String name) {
        File video = new File(folder, "Video/" + name + ".mp4");
        // probe prints one line per stream, so "video\naudio" means exactly one video stream
        // followed by one audio stream.
        assertEquals("video\naudio", EditorFlow.probe(video, "stream=codec_type"));
        assertEquals(30.0, Double.parseDouble(EditorFlow.probe(video, "format=duration")), 0.3);
        // A finished save leaves no temp folder, and with it the dd photos are gone.
        assertFalse(new File(folder, RuntimeEnvironment.getApplication().getString(R.string.temp_folder)).exists());
        return video;
    }

    /** The share screen opened on that video. */
    public static void checkShare(Intent open, File video) {
        assertEquals(video.getPath(), open.getStringExtra("outpath"));
        assertTrue(open.getBooleanExtra("isFromShare", false));
        // The share screen is built from that intent, and its VideoView must be set to the same
        // path.
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, open).setup().get();
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) share.findViewById(R.id.bg_video)).getVideoPath());
    }
}
