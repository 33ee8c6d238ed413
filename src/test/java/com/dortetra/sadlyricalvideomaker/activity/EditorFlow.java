package com.dortetra.sadlyricalvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import storage.AppDirs;

/**
 * The square-video path from the song screen on: the state the arrange screen leaves behind
 * (photos dd1..dd8.jpg in the temp folder, "THEME_0" chosen on the home screen), the song screen,
 * the editor, and a few ways to look at them.
 */
public class EditorFlow {

    /** The app's folder. Players report a 31 s song, and a video in Video/ as long as ffprobe says. */
    public static File appFolder() throws Exception {
        // Set before any folder below is looked up, so the lookups run with shared storage
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Animation frames come only as the clock is run on, so endless text animations cannot run it on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        final Context app = RuntimeEnvironment.getApplication();
        final File folder = new File(AppDirs.getBaseDir(), app.getString(R.string.app_name));
        // Every data source a player opens gets a duration here. A file in Video/ gets ffprobe's
        // seconds as milliseconds, e.g. "12.5" gives 12500. Anything else gets 31033 ms, which the
        // song screen shows as "00:31".
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // listFiles gives null when Video/ does not exist yet, and that case is treated as an
            // empty folder.
            File[] videos = new File(folder, "Video").listFiles();
            for (File video : videos == null ? new File[0] : videos) {
                if (ds.equals(DataSource.toDataSource(app, Uri.parse(video.getPath())))) {
                    // If ffprobe prints nothing, parseFloat throws here instead of returning a
                    // duration.
                    return new ShadowMediaPlayer.MediaInfo((int) (Float.parseFloat(probe(video, "format=duration")) * 1000), 0);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(31033, 0);
        });
        // The same temp folder the song screen copies mysong.mp3 and mytxt.txt into.
        File temp = new File(folder, app.getString(R.string.temp_folder));
        temp.mkdirs();
        // Each of the eight photos gets its own colour, so frames can be told apart. Photo i takes
        // colors[i - 1] because the names start at dd1.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, Color.BLACK};
        for (int i = 1; i <= 8; i++) {
            Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(colors[i - 1]);
            try (FileOutputStream out = new FileOutputStream(new File(temp, "dd" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // Set directly on the static field, so the home screen is never opened for it.
        settings.ThemeSettings.selectedTheme = "THEME_0";
        return folder;
    }

    /** Song screen, a tap on the first song, OK in its preview: the square editor, resumed. */
    public static ActivityController<VideoEditorActivity> openEditor() throws Exception {
        // Runs first so the duration provider and the photos are in place before the song screen
        // or any player starts.
        appFolder();
        SelectLyricsActivity songs = Robolectric.buildActivity(SelectLyricsActivity.class).setup().get();
        // Without this idle the list may have no rows yet, and getChildAt(0) would be null.
        idle(50);
        RecyclerView list = songs.findViewById(R.id.song_list);
        list.getChildAt(0).findViewById(R.id.mainlay).performClick();
        // The latest dialog is the preview that this tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        android.content.Intent next = shadowOf(songs).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoEditorActivity.class, next).setup();
    }

    /** Runs the main looper ahead by millis in 20 ms steps, giving worker threads a moment each. */
    public static void idle(int millis) throws Exception {
        // Steps are rounded up: idle(50) runs three 20 ms steps, 60 ms of looper time, and idle(0)
        // runs none.
        for (int t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The short real sleep lets worker threads post their results before the next step.
            Thread.sleep(2);
        }
    }

    /** Runs the main looper on, 20 ms per 10 ms of real time, until done holds (at most limitMs real time). */
    public static void idleUntil(BooleanSupplier done, int limitMs) throws Exception {
        // The limit is real time, not looper time. On timeout this returns quietly, so the caller
        // must check done itself.
        long end = System.currentTimeMillis() + limitMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Follows the activity's last started intent into the screen it names, set up. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return PhotoFlow.follow(from, cls);
    }

    /** The texts of the visible text views under the group, joined by spaces. */
    public static String shown(View view) {
        // A view that is not VISIBLE adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A text view's own text comes back as it is, not trimmed or collapsed.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shown(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        // Runs of whitespace are collapsed, so empty children leave no gaps: "A", "", "B" becomes
        // "A B".
        return all.toString().replaceAll("\\s+", " ").trim();
    }

    /** One ffprobe entry of the file, e.g. "format=duration" or "stream=codec_type". */
    public static String probe(File file, String entries) {
        try {
            // Needs ffprobe on the PATH of the machine running the tests. csv=p=0 prints only the
            // values, and -v error keeps other output off stdout.
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath()).start();
            // Stdout is read to the end before waitFor, so a full pipe cannot hold up the process.
            String out = new String(p.getInputStream().readAllBytes()).trim();
            p.waitFor();
            return out;
        } catch (Exception e) {
            // Checked exceptions are wrapped so this can be called from the duration provider's
            // lambda.
            throw new RuntimeException(e);
        }
    }
}
