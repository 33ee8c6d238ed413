/*
 * Orders gallery items alphabetically by name, ignoring case; SortAlbumTask uses it for sort mode
 * 0.
 */
package app.gallery.sort;

import app.gallery.model.GalleryItem;

import java.util.Comparator;

public class NameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GalleryItem dir1 = (GalleryItem) o1;
        GalleryItem dir2 = (GalleryItem) o2;
        // "apple" and "Banana" give a negative value, so apple comes first.
        return dir1.name.compareToIgnoreCase(dir2.name);
    }

    public NameComparator(SortAlbumTask task) {}
}
