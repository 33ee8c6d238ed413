package storage;

import android.os.Environment;

import java.io.File;

/**
 * The one storage root the app keeps its folders in ({@code <root>/<app_name>/...}). It is the
 * external storage directory, which the FileProvider's {@code external-path} covers.
 */
public class AppDirs {

    /** The storage root; the app creates its folders under it. */
    public static File getBaseDir() {
        // The same root on every call; the folders below it are made by callers.
        return Environment.getExternalStorageDirectory();
    }
}
