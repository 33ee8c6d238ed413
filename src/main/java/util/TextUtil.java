package util;

import android.content.Context;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small string, path and view helpers shared by the app's screens.
 */
public class TextUtil {

    /** A builder that starts with text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A builder holding first followed by second. */
    public static StringBuilder newPathBuilder(String first, String second) {
        // No separator is added; the caller includes "/" itself.
        return new StringBuilder(first).append(second);
    }

    /** Inflates layout with the inflater of parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // root may be null when attach is false.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** The real metrics of display. */
    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics can leave out the areas taken by system bars.
        display.getMetrics(metrics);
        return metrics;
    }

    /** Sets span on spannable from start to the end of text. */
    public static void applySpan(String text, Spannable spannable, Object span, int start, int flags) {
        // text.length() must not exceed the spannable's length, and start must not exceed it
        // either.
        spannable.setSpan(span, start, text.length(), flags);
    }

    /** prefix + number + ext, e.g. "anim" 12 ".jpg" gives "anim12.jpg". */
    public static String buildFileName(StringBuilder prefix, int number, String ext) {
        // Appends into prefix itself: after "anim" with 12 it holds "anim12.jpg", and a second
        // call with 13 gives "anim12.jpg13.jpg". Pass a fresh builder each time.
        return prefix.append(number).append(ext).toString();
    }

    /** Appends the app's own folder, the one that holds the ffmpeg program. */
    public static void appendBaseDir(Context context, StringBuilder sb) {
        // Appended with no trailing separator; callers add File.separator.
        sb.append(context.getFilesDir().getAbsolutePath());
    }

    /** Appends sep and name to sb and returns the whole text. */
    public static String appendAll(StringBuilder sb, String sep, String name) {
        // sb keeps the appended text as well.
        return sb.append(sep).append(name).toString();
    }

    /** Places the text view in its container and gives it its bubble background. */
    public static void setGravityAndBackground(LinearLayout container, int gravity, TextView view, int drawable, int viewGravity) {
        container.setGravity(gravity);
        view.setBackgroundResource(drawable);
        view.setGravity(viewGravity);
    }
}
