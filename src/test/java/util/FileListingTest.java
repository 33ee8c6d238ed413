/*
 * Tests FileListing.listFiles on a folder under AppDirs' base directory. A missing folder first
 * lists as empty and exists after the call. Files created out of order then come back as absolute
 * paths sorted by name, and a subfolder is left out.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.AppDirs;

/** The listing the recent strip and My creations show, and index again on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FileListingTest {

    @Test
    public void listsTheFolderFilesByNameAndAnEmptyOrMissingFolderAsEmpty() throws Exception {
        File folder = new File(AppDirs.getBaseDir(), "App/Video");
        // The folder does not exist before this call, yet the next line finds it, so listing a
        // missing folder must create it.
        assertTrue(FileListing.listFiles("/App/Video").isEmpty());
        assertTrue(folder.isDirectory());

        for (String name : new String[] {"b.mp4", "c.mp4", "a.mp4"}) {
            new File(folder, name).createNewFile();
        }
        // A subfolder is added so the test can check that only plain files are listed.
        new File(folder, "sub").mkdir();
        // The files were created as b, c, a, yet a, b, c is expected, so the listing sorts by
        // name.
        assertEquals(Arrays.asList(new File(folder, "a.mp4").getAbsolutePath(), new File(folder, "b.mp4").getAbsolutePath(),
                new File(folder, "c.mp4").getAbsolutePath()), FileListing.listFiles("/App/Video"));
    }
}
