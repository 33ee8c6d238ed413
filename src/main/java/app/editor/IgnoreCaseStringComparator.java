package app.editor;

import android.app.Activity;

import java.util.Comparator;

/**
 * Same case-insensitive order; non-String elements throw ClassCastException.
 */
public class IgnoreCaseStringComparator implements Comparator {
    public IgnoreCaseStringComparator(Activity activity) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return ((String) obj1).compareToIgnoreCase((String) obj2);
    }
}
