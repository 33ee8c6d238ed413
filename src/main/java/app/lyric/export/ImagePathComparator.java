package app.lyric.export;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import java.util.Comparator;

/**
 * This is the same case-insensitive String ordering as FramePathComparator.
 */
public class ImagePathComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // A null element throws NullPointerException; names equal ignoring case give 0.
        return ((String) o1).compareToIgnoreCase((String) o2);
    }

    /**
     * The activity argument is not used.
     */
    public ImagePathComparator(VideoEditorActivityTheme1 activity) {}
}
