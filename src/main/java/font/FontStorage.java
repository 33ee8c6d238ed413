/*
 * Finds the app's external storage root and creates the fonts, imgs and datas subfolders under it
 * when the class is first loaded. getStorageRoot first tries a FontDemo folder under
 * AppDirs.getBaseDir(). Only if that folder still does not exist after mkdirs does it read
 * /etc/vold.fstab to pick a mounted card path. The static initializer calls getStorageRoot three
 * times, so first use of the class touches external storage. The fallback uses closeAll to close
 * its input stream.
 */
package font;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import storage.AppDirs;
import util.TextUtil;

public class FontStorage {
    public final static int FLAG_NONE = 0;
    /** Index of the chosen animated font. */
    public static int currentIndex;

    /**
     * The returned path always ends with File.separator, so callers can append a bare name, as in
     * getStorageRoot() + "fonts".
     */
    public static String getStorageRoot() {
        String state = Environment.getExternalStorageState();
        // When external media is not mounted, a NullPointerException is thrown here instead of a
        // path being returned.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            throw new NullPointerException();
        }
        String base = AppDirs.getBaseDir().toString();
        String external = base + File.separator + "FontDemo" + File.separator;

        File extRoot = new File(external);
        if (!extRoot.exists()) {
            extRoot.mkdirs();
        }
        // The fallback runs only when mkdirs could not create the folder under the base directory.
        if (!extRoot.exists()) {

            BufferedReader bufferedReader = null;
            StringBuilder stringBuilder = null;
            InputStream in = null;
            try {
                in = new FileInputStream("/etc/vold.fstab");
            } catch (Exception e) {
                throw new RuntimeException("jjjj");
            }
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(in));
                stringBuilder = new StringBuilder();
                String temp;
                while ((temp = bufferedReader.readLine()) != null) {
                    stringBuilder.append(temp);
                }
            } catch (Exception e) {

            } finally {
                closeAll(in);
            }
            String s = null;
            if (stringBuilder != null) {
                s = stringBuilder.toString();
            }
            String[] split = s.split(" ");
            ArrayList<String> mountedSDs = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                String temp = split[i];
                if (temp.contains("dev_mount")) {
                    // The token two places after a dev_mount token is treated as a mount point. It
                    // is kept only if that path exists.
                    if (new File(split[i + 2]).exists()) {
                        mountedSDs.add(split[i + 2]);
                    }
                }
            }
            //遍历SD路径
            String sdcard2 = "/mnt/sdcard2";
            String externalSd = "/mnt/external_sd";
            String sdPath = null;
            // Only /mnt/sdcard2 or /mnt/external_sd is accepted, and the first one found in file
            // order wins. If neither is found, the original base path stays in use.
            for (int i = 0; i < mountedSDs.size(); i++) {
                String item = mountedSDs.get(i);
                if (sdcard2.equals(item) || externalSd.equals(item)) {
                    sdPath = item;
                    break;
                }
            }


            if (sdPath != null) {

                external = TextUtil.newBuilder(sdPath).append(File.separator).append("FontDemo").append(File.separator).toString();
            }
            extRoot = new File(external);
            if (!extRoot.exists()) {
                extRoot.mkdirs();
            }

        }

        return external;

    }

    static {

        // Runs once at class load. Each folder is created only if it is missing.
        File extRoot = new File(getStorageRoot() + "fonts");
        if (!extRoot.exists()) {
            extRoot.mkdirs();
        }
        extRoot = new File(getStorageRoot() + "imgs");
        if (!extRoot.exists()) {
            extRoot.mkdirs();
        }
        extRoot = new File(getStorageRoot() + "datas");
        if (!extRoot.exists()) {
            extRoot.mkdirs();
        }

    }

    /**
     * Null entries are skipped. An IOException from any close becomes a RuntimeException, and the
     * remaining closeables are left unclosed.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables.length > 0) {

            for (Closeable c : closeables) {
                if (c == null) {
                    continue;
                }
                try {
                    c.close();
                } catch (IOException e) {
                    throw new RuntimeException("");
                }
            }
        }

    }
}
