/*
 * Orders gallery items largest first by a size that PickImageActivity.measure computes for the
 * file at each item's path; SortAlbumTask uses it for sort mode 1.
 */
package app.gallery.sort;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import app.gallery.model.GalleryItem;

import java.io.File;
import java.util.Comparator;

public class FileSizeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GalleryItem album1 = (GalleryItem) o1;
        GalleryItem album2 = (GalleryItem) o2;
        File file1 = new File(album1.path);
        File file2 = new File(album2.path);
        long s1 = PickImageActivity.measure(file1);
        long s2 = PickImageActivity.measure(file2);
        // Sizes 500 and 200 return -1, so the 500 item comes first; equal sizes return 0, and
        // measure runs on both files again at every comparison.
        return s1 > s2 ? -1 : (s1 < s2 ? 1 : 0);
    }

    public FileSizeComparator(SortAlbumTask task) {}
}
