package app.editor;

import android.app.Activity;

import java.util.Comparator;

/**
 * Orders strings ignoring case; any element that is not a String throws ClassCastException.
 */
public class IgnoreCaseComparator implements Comparator {
    public IgnoreCaseComparator(Activity activity) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return ((String) obj1).compareToIgnoreCase((String) obj2);
    }
}
