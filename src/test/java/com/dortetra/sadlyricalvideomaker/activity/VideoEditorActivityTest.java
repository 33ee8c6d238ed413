/*
 * Robolectric tests of VideoEditorActivity. Each test sets the static selectedTheme to 0 and opens
 * the editor through EditorFlow.openEditor; the editor keeps the theme, the lyricText2 view and
 * the savingDone and useDefaultStyle flags in static fields, which live on from one test to the
 * next. The tests tap buttons, dialogs and the font, theme and settings screens, then check the
 * preview views, the frames written to a temp folder, the exported video read with ffprobe-style
 * probes and ffmpeg, and the notification or share screen. Long work is awaited either for a fixed
 * span with EditorFlow.idle or with idleUntil on savingDone, AppState.saved or savedCount.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.MobileAds;
import org.robolectric.util.ReflectionHelpers;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

    /** Each theme's preview: the song plays and line k shows over photo k+1, one line after the other. */
    @Test
    public void previewShowsTheLinesOverThePhotosInEveryTheme() throws Exception {
        // Opening happens in theme 0; the loop then changes the static theme before each new play.
        VideoEditorActivity.selectedTheme = 0;
        ActivityController<VideoEditorActivity> controller = EditorFlow.openEditor();
        VideoEditorActivity editor = controller.get();
        List<String> lines = Files.readAllLines(new File(AppState.lyricsPath).toPath());
        View play = editor.findViewById(R.id.play_pause);
        // This covers themes 0 to 9, the same ten the theme grid holds in a later test.
        for (int theme = 0; theme <= 9; theme++) {
            // The song starts playing on open, so a playing editor is stopped first; the tap after
            // the theme change then starts a fresh preview in that theme.
            if (editor.player.isPlaying()) {
                play.performClick();
            }
            VideoEditorActivity.selectedTheme = theme;
            play.performClick();
            assertTrue(editor.player.isPlaying());
            for (int line = 0; line < 2; line++) {
                EditorFlow.idle(line == 0 ? 1500 : 3800);
                String at = "theme " + theme + " line " + line;
                assertTrue(at + ": " + EditorFlow.shown(editor.textContainer2), EditorFlow.shown(editor.textContainer2).contains(lines.get(line).trim()));
                // Either of the two image views may hold the current photo.
                assertTrue(at, showsPhoto(editor.userImage11, line) || showsPhoto(editor.userImage22, line));
            }
            play.performClick();
            assertFalse(editor.player.isPlaying());
        }
    }

    /** Theme 1's preview at line 2: the photo going out (line 1's) hides under line 2's. */
    @Test
    public void previewHidesTheOutgoingPhotoAtLineTwo() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        VideoEditorActivity editor = EditorFlow.openEditor().get();
        // The theme changes only after opening, so it is the replay that runs in theme 1.
        VideoEditorActivity.selectedTheme = 1;
        // The song plays from the start: one tap stops it, the next plays it in theme 1.
        editor.findViewById(R.id.play_pause).performClick();
        editor.findViewById(R.id.play_pause).performClick();
        EditorFlow.idle(8200);
        assertTrue(showsPhoto(editor.userImage11, 2));
        assertEquals(View.GONE, editor.userImage22.getVisibility());
    }

    /** The random style while it is already on: the frames keep rendering to the end. */
    @Test
    public void randomStyleWhenAlreadyOnKeepsTheRenderGoing() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        VideoEditorActivity editor = EditorFlow.openEditor().get();
        // After 0.5 s the random style is tapped while already on; savingDone must still turn true
        // within 30 s of wall time.
        EditorFlow.idle(500);
        editor.findViewById(R.id.random).performClick();
        EditorFlow.idleUntil(() -> VideoEditorActivity.savingDone, 30000);
        assertTrue(VideoEditorActivity.savingDone);
    }

    /** A lyric line holding "10" stays one line, and the next line keeps its place. */
    @Test
    public void lineWithTenStaysOneLine() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        ActivityController<VideoEditorActivity> first = EditorFlow.openEditor();
        // The first editor is paused before the lyrics file is rewritten and a second editor is
        // built from its intent, so the second one reads the edited file at start-up.
        first.pause();
        List<String> lines = Files.readAllLines(new File(AppState.lyricsPath).toPath());
        lines.set(0, "Top 10 hits");
        Files.write(new File(AppState.lyricsPath).toPath(), lines);
        VideoEditorActivity editor = org.robolectric.Robolectric.buildActivity(VideoEditorActivity.class, first.getIntent()).setup().get();
        // lyricLines must equal the file's lines in count and text, which shows that "Top 10 hits"
        // was not split.
        assertEquals(lines, Arrays.asList(editor.lyricLines));
        editor.findViewById(R.id.play_pause).performClick();
        assertEquals("Top 10 hits", VideoEditorActivity.lyricText2.getText().toString());
    }

    /** A failed slideshow or song step closes the save progress dialog. */
    @Test
    public void failedExportStepClosesTheProgressDialog() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        VideoEditorActivity editor = EditorFlow.openEditor().get();
        editor.findViewById(R.id.done).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.entertext)).setText("failed");
        name.findViewById(R.id.submit).performClick();
        // Submitting a name opens the save progress dialog held in proDialog.
        assertTrue(editor.proDialog.isShowing());
        // The failure callbacks are called directly, without running any export. DurationCallback
        // wraps an ExportVideoTask, and ExportCallback wraps an AddMusicTask built with
        // placeholder file names.
        new video.export.DurationCallback(new video.export.ExportVideoTask(editor, "0.26")).onFailure();
        assertFalse(editor.proDialog.isShowing());
        // The progress dialog is shown again so that the second failure has an open dialog to
        // close.
        editor.showSaveProDialog();
        new video.export.ExportCallback(new video.export.AddMusicTask(editor, "0", "30", "in.mp4", "0", AppState.songPath, "30", "out.mp4")).onFailure();
        assertFalse(editor.proDialog.isShowing());
        assertEquals("Something went Wrong Please Try Again...", ShadowToast.getTextOfLatestToast());
    }

    private static boolean showsPhoto(ImageView view, int line) {
        Uri uri = ReflectionHelpers.getField(view, "mUri");
        return view.isShown() && uri != null && uri.getPath().endsWith("/dd" + (line + 1) + ".jpg");
    }

    /** Settings' all-caps toggle: the lyrics show in capitals in the preview and in the frames. */
    @Test
    public void allCapsFromSettingsReachPreviewAndFrames() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        ActivityController<VideoEditorActivity> controller = EditorFlow.openEditor();
        VideoEditorActivity editor = controller.get();
        editor.findViewById(R.id.setting).performClick();
        // The editor is paused while the settings screen is in front and resumed after
        // PhotoFlow.returnResult.
        controller.pause();
        SettingActivity settings = EditorFlow.follow(editor, SettingActivity.class);
        // Tapping lay1 and then back leaves settings with all caps switched on.
        settings.findViewById(R.id.lay1).performClick();
        settings.findViewById(R.id.back).performClick();
        PhotoFlow.returnResult(editor, settings);
        controller.resume();
        editor.findViewById(R.id.play_pause).performClick();
        EditorFlow.idle(1500);
        // All caps must reach three places: lyricText2, the first child of textContainer2 in the
        // preview, and the first child of textContainer in the frames.
        assertTrue(VideoEditorActivity.lyricText2.isAllCaps());
        assertTrue(((TextView) editor.textContainer2.getChildAt(0)).isAllCaps());
        assertTrue(((TextView) editor.textContainer.getChildAt(0)).isAllCaps());
        controller.pause();
    }

    /** Change of lyrics and song, text colour, corner buttons and the random style. */
    @Test
    public void otherControlsDoWhatTheirCodeSays() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        ActivityController<VideoEditorActivity> controller = EditorFlow.openEditor();
        VideoEditorActivity editor = controller.get();
        editor.findViewById(R.id.music).performClick();
        Dialog lyrics = ShadowDialog.getLatestDialog();
        ListView list = lyrics.findViewById(R.id.lyric_list);
        // The second entry of the lyrics list is chosen; the dialog must close, and the editor's
        // first line must match the new file.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(lyrics.isShowing());
        assertEquals(Files.readAllLines(new File(AppState.lyricsPath).toPath()).get(0), editor.lyricLines[0]);
        assertEquals(new String(asset("lyrics/Empty Rooms")), new String(Files.readAllBytes(new File(AppState.lyricsPath).toPath())));
        assertEquals(asset("songs/Empty Rooms.mp3").length, new File(AppState.songPath).length());
        assertTrue(editor.player.isPlaying());

        editor.findViewById(R.id.set_color).performClick();
        Dialog colour = ShadowDialog.getLatestDialog();
        // The colour is set on the editor's own colorPicker field, and OK applies it to
        // lyricText2.
        editor.colorPicker.setColor(Color.RED);
        colour.findViewById(R.id.ok).performClick();
        assertEquals(editor.colorPicker.getColor(), VideoEditorActivity.lyricText2.getCurrentTextColor());

        // set_pos shows the gravity panel within 1 s. top_right followed by play must set
        // TOP|RIGHT on both containers, and the preview line must keep the chosen colour.
        editor.findViewById(R.id.set_pos).performClick();
        EditorFlow.idle(1000);
        assertEquals(View.VISIBLE, editor.gravityLayout.getVisibility());
        editor.findViewById(R.id.top_right).performClick();
        editor.findViewById(R.id.play_pause).performClick();
        EditorFlow.idle(1500);
        assertEquals(Gravity.TOP | Gravity.RIGHT, editor.textContainer.getGravity());
        assertEquals(Gravity.TOP | Gravity.RIGHT, editor.textContainer2.getGravity());
        assertEquals(editor.colorPicker.getColor(), ((TextView) editor.textContainer2.getChildAt(0)).getCurrentTextColor());
        // The random button sets the static useDefaultStyle flag, and close hides the panel again.
        editor.findViewById(R.id.random).performClick();
        assertTrue(VideoEditorActivity.useDefaultStyle);
        editor.findViewById(R.id.close).performClick();
        EditorFlow.idle(1000);
        assertEquals(View.GONE, editor.gravityLayout.getVisibility());
        controller.pause();
    }

    /**
     * Theme 0's frames, saved under a name while the editor is away: the "Video Saved"
     * notification opens the share screen on the video.
     */
    @Test
    public void pausedEditorPostsTheSavedNotification() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        ActivityController<VideoEditorActivity> controller = EditorFlow.openEditor();
        VideoEditorActivity editor = controller.get();
        // The song sits in the frames folder, whose parent is the app folder that holds Video.
        File folder = new File(AppState.songPath).getParentFile().getParentFile();
        File frames = new File(AppState.songPath).getParentFile();
        // The frames are finished before Done is tapped. The pause after the name is submitted
        // puts the editor in the background for the rest of the save.
        EditorFlow.idleUntil(() -> VideoEditorActivity.savingDone, 30000);
        editor.findViewById(R.id.done).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.entertext)).setText("away");
        name.findViewById(R.id.submit).performClick();
        controller.pause();
        // Saving may take up to 60 s of wall time. When it ends, the editor has finished and the
        // frames folder has been deleted.
        EditorFlow.idleUntil(() -> AppState.saved, 60000);
        assertTrue(editor.isFinishing());
        assertFalse(frames.exists());
        File video = new File(folder, "Video/away.mp4");
        assertTrue(video.length() > 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is read, and its PendingIntent's saved intent is used to
        // build the share screen.
        Notification saved = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Video Saved", shadowOf(saved).getContentTitle().toString());
        assertEquals("away.mp4", shadowOf(saved).getContentText().toString());
        Intent open = shadowOf(saved.contentIntent).getSavedIntent();
        ShareVideoActivity share = org.robolectric.Robolectric.buildActivity(ShareVideoActivity.class, open).setup().get();
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) share.findViewById(R.id.bg_video)).getVideoPath());
    }

    /**
     * A font and a theme picked as a person would (the locked theme 5 stays locked until the
     * rewarded video pays): the frames and the preview follow them.
     */
    @Test
    public void chosenFontAndLockedThemeReachPreviewAndFrames() throws Exception {
        VideoEditorActivity.selectedTheme = 0;
        ActivityController<VideoEditorActivity> controller = EditorFlow.openEditor();
        VideoEditorActivity editor = controller.get();
        // The anim frames are written to the temp folder inside the frames folder.
        File temp = new File(new File(AppState.songPath).getParentFile(), "temp");
        EditorFlow.idle(1500);
        editor.findViewById(R.id.set_style).performClick();
        controller.pause();
        SelectFontStyleActivity fonts = EditorFlow.follow(editor, SelectFontStyleActivity.class);
        GridView fontGrid = fonts.findViewById(R.id.stylelist);
        // The third font (position 2) is picked. lyricText2 is static, so it can be seen taking
        // the font while the font screen is still in front.
        fontGrid.performItemClick(fontGrid.getAdapter().getView(2, null, fontGrid), 2, 2);
        String font = family(((TextView) fontGrid.getAdapter().getView(2, null, fontGrid).findViewById(R.id.t)).getTypeface());
        // The family name of a font from this grid is an asset path under fonts/.
        assertTrue(font.startsWith("fonts/"));
        assertEquals(font, family(VideoEditorActivity.lyricText2.getTypeface()));
        PhotoFlow.returnResult(editor, fonts);
        controller.resume();
        EditorFlow.idle(1500);

        editor.findViewById(R.id.set_theme).performClick();
        controller.pause();
        SelectThemeActivity themes = EditorFlow.follow(editor, SelectThemeActivity.class);
        GridView grid = themes.findViewById(R.id.stylelist);
        assertEquals(10, grid.getAdapter().getCount());
        // Tapping locked theme 5 opens a dialog each time. CANCEL just closes it; WATCH with no
        // rewarded fill shows "Try again.." and leaves the lock showing.
        button(tapTheme(grid, 5), "CANCEL").performClick();
        button(tapTheme(grid, 5), "WATCH").performClick();
        EditorFlow.idle(500);
        assertEquals("Try again..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(5, null, grid).findViewById(R.id.dLock).getVisibility());
        try {
            // With the test fill switched on, WATCH plays a rewarded video that pays. The finally
            // block switches the fill off again so later tests see none.
            MobileAds.setTestRewardedVideoFill(true);
            button(tapTheme(grid, 5), "WATCH").performClick();
            EditorFlow.idle(1000);
        } finally {
            MobileAds.setTestRewardedVideoFill(false);
        }
        assertEquals("Unlocked", ShadowToast.getTextOfLatestToast());
        // Index 5 is now stored in the LOCKED_THEME_MAIN preference list, and the cell's lock icon
        // is hidden.
        assertTrue(new util.ListPreferences(themes).getList("LOCKED_THEME_MAIN").contains(5));
        assertEquals(View.GONE, grid.getAdapter().getView(5, null, grid).findViewById(R.id.dLock).getVisibility());
        // Once unlocked, a tap selects theme 5 straight away and sets the static selectedTheme.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        assertEquals(5, VideoEditorActivity.selectedTheme);
        PhotoFlow.returnResult(editor, themes);
        controller.resume();

        // The wait ends once savedCount reaches 34, or fails after 60 s of wall time.
        EditorFlow.idleUntil(() -> editor.savedCount >= 34, 60000);
        // The first line's 34 frames, then the next line (34 per line, 272 for the eight).
        for (int i = 0; i < 34; i++) {
            assertTrue(new File(temp, "anim" + i + ".jpg").exists());
        }
        assertEquals(font, family(((TextView) editor.textContainer.getChildAt(0)).getTypeface()));
        // Theme 5 gives the save layout its own background colour, and both the frame text and the
        // preview text keep the chosen font.
        assertEquals(Color.parseColor("#00ffea"), ((android.graphics.drawable.ColorDrawable) editor.saveLayout.getBackground()).getColor());
        editor.findViewById(R.id.play_pause).performClick();
        EditorFlow.idle(1000);
        assertEquals(font, family(((TextView) editor.textContainer2.getChildAt(0)).getTypeface()));
        controller.pause();
    }

    /**
     * Theme 0's eight frames, each line over its own photo, Done (an empty name refused), the video
     * with the song on the share screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedVideoOpensOnTheShareScreen() throws Exception {
        // Native graphics mode makes views draw real pixels, so the saved frames carry the photo
        // colours that colourAt reads back.
        VideoEditorActivity.selectedTheme = 0;
        VideoEditorActivity editor = EditorFlow.openEditor().get();
        File folder = new File(AppState.songPath).getParentFile().getParentFile();
        File frames = new File(AppState.songPath).getParentFile(), temp = new File(frames, "temp");
        editor.findViewById(R.id.done).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        EditText field = name.findViewById(R.id.entertext);
        field.setText("");
        // The empty name must be refused with "Enter Name" while the dialog stays open; "mine" is
        // then accepted.
        name.findViewById(R.id.submit).performClick();
        assertEquals("Enter Name", field.getError().toString());
        assertTrue(name.isShowing());
        field.setText("mine");
        name.findViewById(R.id.submit).performClick();
        EditorFlow.idleUntil(() -> VideoEditorActivity.savingDone, 30000);
        String[] names = temp.list();
        // File.list gives no fixed order, so the names are sorted before they are compared. Theme
        // 0 writes exactly eight frames, anim0 to anim7.
        Arrays.sort(names);
        assertEquals(Arrays.asList("anim0.jpg", "anim1.jpg", "anim2.jpg", "anim3.jpg", "anim4.jpg", "anim5.jpg", "anim6.jpg", "anim7.jpg"), Arrays.asList(names));
        EditorFlow.idleUntil(() -> AppState.saved, 60000);
        // The progress text reaches 100%, and after another 1.1 s the frames folder must be gone.
        assertEquals("100%", editor.proPercentText.getText().toString());
        EditorFlow.idle(1100);
        assertFalse(frames.exists());
        // 8 frames at 0.26 a second: a 30.77 s silent video; the song is cut to its whole seconds.
        assertEquals(30.77, Double.parseDouble(EditorFlow.probe(new File(folder, "Video/temp_video.mp4"), "format=duration")), 0.05);
        File video = new File(folder, "Video/mine.mp4");
        // Each output line gives one stream's codec name and type: an mpeg4 video stream and an
        // aac audio stream.
        assertEquals("mpeg4,video\naac,audio", EditorFlow.probe(video, "stream=codec_name,codec_type"));
        assertEquals(30.0, Double.parseDouble(EditorFlow.probe(video, "format=duration")), 0.1);
        // Each line's frame shows that line's photo: red dd1 behind line 1, green dd2 behind line 2.
        assertEquals("rg", "" + colourAt(video, 1.9) + colourAt(video, 5.8));
        // The share screen must have been started with isFromShare set, and the editor must finish
        // itself.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("isFromShare", false));
        ShareVideoActivity share = org.robolectric.Robolectric.buildActivity(ShareVideoActivity.class, next).setup().get();
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) share.findViewById(R.id.bg_video)).getVideoPath());
        assertTrue(editor.isFinishing());
    }

    /** The main colour ('r', 'g' or 'b') in the middle of the video's frame at that time. */
    private static char colourAt(File video, double seconds) throws Exception {
        File frame = File.createTempFile("frame", ".png");
        // ffmpeg writes the frame at that time to a temp PNG, with -ss before -i seeking in the
        // input. waitFor blocks until it exits, and colourOf then classifies the frame.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", "" + seconds, "-i", video.getPath(), "-frames:v", "1", frame.getPath())
                .start().waitFor();
        return ArrangeImageActivityTest.colourOf(frame);
    }

    private static String family(Typeface typeface) {
        // Returns the family name Robolectric recorded in the font's description.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /** Taps the theme's cell and returns the dialog it opens. */
    private static Dialog tapTheme(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's button with that text. */
    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText searches the dialog's whole window by text. get(0) throws if no view
        // has that text.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Unlike the private helper of the same name in ThemeEditorFlow, this one is visible to the
     * rest of the package.
     */
    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }
}
