package state;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.nativeTamplate.TemplateView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * State shared between the app's screens for one video being made.
 */
public class AppState {

    /** The chosen song file. */
    public static String songPath;

    /** The chosen lyrics file; null until one is chosen. */
    public static String lyricsPath;

    /** True once the final MP4 has been written; false again when a new save starts. */
    public static boolean saved;

    /** Paths of the photos picked for the video. */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    /** The image to crop. */
    public static Uri imageUri;

    /** The cropped image, handed to the edit and draw screens; the edit tools replace it as they work. */
    public static Bitmap currentBitmap;

    /** The edited image, saved back over the photo. */
    public static Bitmap resultBitmap;

    /**
     * Fills the native ad area. The ad stand-in serves no native ads, so, as for a failed load,
     * the ad area and its loading view are hidden (later, on the main looper).
     */
    public static void loadNativeAd(Activity activity, final View container, final View loading, final TemplateView template) {
        // Posted to the main looper, so the views are touched on the UI thread even when the call
        // comes from elsewhere, after the current message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Either view may be null; the missing one is skipped.
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    /** A file size for people, e.g. "3.4 MB". */
    public static String formatSize(long bytes) {
        // Under 1024 bytes, whole bytes: 512 gives "512 B". Negative values also land here.
        if (bytes < 1024) {
            return bytes + " B";
        }
        // 1536 gives "1.5 KB". Locale.US keeps the decimal point a dot.
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        // 3565158 bytes gives "3.4 MB".
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }
}
