/*
 * Raw comparator that orders strings alphabetically, ignoring case; any non-String element throws
 * ClassCastException.
 */
package app.editor;

import android.app.Activity;

import java.util.Comparator;

public class IgnoreCaseStringComparator implements Comparator {
    public IgnoreCaseStringComparator(Activity activity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ((String) o1).compareToIgnoreCase((String) o2);
    }
}
