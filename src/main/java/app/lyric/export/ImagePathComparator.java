package app.lyric.export;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import java.util.Comparator;

/**
 * This is the same case-insensitive String ordering as FramePathComparator.
 */
public class ImagePathComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        String fileName1 = (String) o1;
        String fileName2 = (String) o2;
        return fileName1.compareToIgnoreCase(fileName2);
    }

    /**
     * The activity argument is not used.
     */
    public ImagePathComparator(VideoEditorActivityTheme1 activity) {}
}
