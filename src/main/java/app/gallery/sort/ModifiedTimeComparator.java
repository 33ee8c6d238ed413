/*
 * Orders gallery items newest first by the last-modified time of the file at each item's path;
 * SortAlbumTask uses it for sort mode 2.
 */
package app.gallery.sort;

import app.gallery.model.GalleryItem;

import java.io.File;
import java.util.Comparator;

public class ModifiedTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GalleryItem item1 = (GalleryItem) o1;
        GalleryItem item2 = (GalleryItem) o2;
        File file1 = new File(item1.path);
        File file2 = new File(item2.path);
        // A missing file reports 0 from lastModified, so it sorts after every existing file; equal
        // times return 0.
        return file1.lastModified() > file2.lastModified() ? -1 : (file1.lastModified() < file2.lastModified() ? 1 : 0);
    }

    public ModifiedTimeComparator(SortAlbumTask task) {}
}
