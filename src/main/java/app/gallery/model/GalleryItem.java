package app.gallery.model;

/**
 * One entry of the photo picker: an image folder or an image file, by name and absolute path.
 */
public class GalleryItem {
    /**
     * For a folder, name is shown in the grid and path is tested with isDirectory.
     */
    public String name;
    public String path;

    public GalleryItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
