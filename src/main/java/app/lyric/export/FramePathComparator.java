/*
 * Sorts path strings alphabetically, ignoring case. Every element must be a String, or compare
 * throws ClassCastException. The activity argument is not used.
 */
package app.lyric.export;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import java.util.Comparator;

public class FramePathComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return ((String) o1).compareToIgnoreCase((String) o2);
    }

    public FramePathComparator(VideoEditorActivityTheme1 activity) {}
}
