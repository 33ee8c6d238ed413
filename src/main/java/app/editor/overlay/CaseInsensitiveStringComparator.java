package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import java.util.Comparator;

/**
 * @apiNote Acquaints new {@link Comparator} working to order strings ignoring case for the given {@link VideoEditorActivity}.
 */
public class CaseInsensitiveStringComparator implements Comparator {

    public CaseInsensitiveStringComparator(VideoEditorActivity activity) {
    }

    /**
     * Both arguments must be String; anything else throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public int compare(Object s1, Object s2) {
        String str1 = (String) s1;
        String str2 = (String) s2;

        // Case is ignored, so "abc" and "ABC" compare equal.
        return str1.compareToIgnoreCase(str2);
    }
}
