/*
 * Compares two gallery items by turning each path into a File and reading lastModified, returning
 * -1, 1 or 0 so that later times come first.
 */
package app.gallery.sort;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import app.gallery.model.GalleryItem;

import java.io.File;
import java.util.Comparator;

/**
 * Newest-first ordering by file modification time, used by PickImageActivity.FindAlbumsTask. Missing
 * files report 0 and sort last.
 */
public class ModifiedTimeDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GalleryItem album1 = (GalleryItem) o1;
        GalleryItem album2 = (GalleryItem) o2;
        File file1 = new File(album1.path);
        File file2 = new File(album2.path);
        // Times 2000 and 1000 give -1, placing the 2000 item ahead; lastModified is read again for
        // the second test, so one compare can query the file system four times.
        return file1.lastModified() > file2.lastModified() ? -1 : (file1.lastModified() < file2.lastModified() ? 1 : 0);
    }

    public ModifiedTimeDescComparator(PickImageActivity.FindAlbumsTask task) {}
}
