package util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import storage.AppDirs;

/**
 * Lists the files of a folder under the app's storage root.
 */
public class FileListing {

    /**
     * Absolute paths of the files in {@code AppDirs.getBaseDir() + relativePath}, sorted by name so
     * every call gives the same order. The folder is created when missing (exports write into it);
     * the list is empty, never null, when there is nothing.
     */
    public static ArrayList<String> listFiles(String relativePath) {
        ArrayList<String> paths = new ArrayList<>();
        // The relative path is joined directly, so it must start with "/".
        File folder = new File(AppDirs.getBaseDir() + relativePath);
        // The result is not checked; if the folder cannot be made, listFiles gives null, which is
        // handled below.
        folder.mkdirs();
        File[] files = folder.listFiles();
        if (files == null) {
            return paths;
        }
        // Files sort by path text, so "anim10.jpg" comes before "anim2.jpg".
        Arrays.sort(files);
        for (File file : files) {
            // Subfolders are skipped.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
