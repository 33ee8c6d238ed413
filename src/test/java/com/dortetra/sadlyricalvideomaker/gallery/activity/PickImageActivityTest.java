/*
 * Drives the image picker the way a user would: through its folder list, a folder's photos, the
 * tray of picked photos and the Done button. Photos come from PhotoFlow helpers, and the tests set
 * file and folder times so that the orders are fixed. The helpers read the picker's own fields
 * (albumList, imageList, albumListView, container, countText). One list view shows the folders,
 * and after a folder row is clicked it shows that folder's photos. Done either shows a toast and
 * starts nothing, or fills AppState.selectedPaths and starts ArrangeImageActivity.
 */
package com.dortetra.sadlyricalvideomaker.gallery.activity;

import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.follow;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.idle;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.openPicker;
import static com.dortetra.sadlyricalvideomaker.activity.PhotoFlow.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.gallery.model.GalleryItem;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageActivityTest {

    /**
     * Keeps the items' order, so the assertions that compare these lists check the sort order as
     * well as the contents.
     */
    static List<String> names(List<GalleryItem> items) {
        List<String> names = new ArrayList<>();
        for (GalleryItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    /** Picks the sort dialog's option at the given row. */
    static void sortBy(PickImageActivity picker, int option) throws Exception {
        // Opens the sort dialog through its button, then clicks the row directly on the dialog's
        // list, passing the option as both position and id.
        picker.findViewById(R.id.sort).performClick();
        AlertDialog dialog = (AlertDialog) picker.sortDialog;
        dialog.getListView().performItemClick(null, option, option);
        // The callers read albumList or imageList only after this idle(300).
        idle(300);
    }

    @Test
    public void picksPhotosIntoTheTrayAndHandsThemOn() throws Exception {
        File a = photo("DCIM/Camera", "a.jpg", Color.RED, 300, 200);
        File b = photo("DCIM/Camera", "b.jpg", Color.BLUE, 300, 200);
        File c = photo("Pictures", "c.jpg", Color.GREEN, 300, 200);
        a.setLastModified(1200000000000L);
        // a is newer than b (1.2e12 ms against 1.1e12 ms), so a is listed first in Camera.
        b.setLastModified(1100000000000L);
        // Folders newest first; written within a few milliseconds, they may share a time otherwise.
        a.getParentFile().setLastModified(1000000000000L);
        // Pictures is at 1.3e12 ms and Camera at 1.0e12 ms, so Pictures comes first in the folder
        // list.
        c.getParentFile().setLastModified(1300000000000L);
        PickImageActivity picker = openPicker(false);

        // Folders with their cover, name and count; the banner area is gone without an ad.
        assertEquals(Arrays.asList("Pictures", "Camera"), names(picker.albumList));
        // Row 1 is Camera; its count of 2 is a and b.
        View row = picker.albumListView.getAdapter().getView(1, null, picker.albumListView);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.textAlbumName)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.textCount)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.dAdBanner).getVisibility());

        // Clicking the folder row swaps the list for that folder's two photos.
        row.performClick();
        assertEquals(2, picker.albumListView.getAdapter().getCount());
        // With an empty tray, Done is refused with the pick_none toast.
        picker.findViewById(R.id.done).performClick();
        assertEquals(picker.getString(R.string.pick_none), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Newest first: a, b. Tapping b, a, b fills three tray entries; removing the first leaves a, b.
        for (int position : new int[] {1, 0, 1}) {
            picker.albumListView.getAdapter().getView(position, null, picker.albumListView).performClick();
        }
        idle(100);
        // The same photo can sit in the tray twice, so the tray holds three views for two files,
        // and the count text follows the tray.
        assertEquals(3, picker.container.getChildCount());
        assertEquals(picker.getString(R.string.pick_count, 3), picker.countText.getText().toString());
        picker.container.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(2, picker.container.getChildCount());
        assertEquals(picker.getString(R.string.pick_count, 2), picker.countText.getText().toString());

        picker.findViewById(R.id.done).performClick();
        // The paths are handed on in tray order.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), AppState.selectedPaths);
        // The Arrange screen that Done started receives the same two paths.
        ArrangeImageActivity arrange = follow(picker, ArrangeImageActivity.class);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), arrange.imagePaths);
    }

    /** Taps the rows from index from up to, not including, to: photos, or in the folder list folders. */
    static void tapPhotos(PickImageActivity picker, int from, int to) {
        // The range is half-open: (0, 1) clicks only row 0, which opens the first folder when the
        // folders are shown.
        for (int i = from; i < to; i++) {
            picker.albumListView.getAdapter().getView(i, null, picker.albumListView).performClick();
        }
    }

    /** Done refused with that message: nothing opens. */
    static void assertRefused(PickImageActivity picker, int message) {
        picker.findViewById(R.id.done).performClick();
        assertEquals(picker.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    /** Done taken: the count handed on and the arrange screen started. */
    static void assertTaken(PickImageActivity picker, int count) {
        picker.findViewById(R.id.done).performClick();
        assertEquals(count, AppState.selectedPaths.size());
        assertEquals(ArrangeImageActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    /** The square video takes exactly eight photos, a portrait theme one to seven; others are refused. */
    @Test
    public void doneTakesTheCountTheEditorNeeds() throws Exception {
        for (int i = 0; i < 8; i++) {
            // The eight photos are all in one folder, Trip, so row 0 of the folder list is that
            // folder.
            photo("Trip", "p" + i + ".jpg", Color.RED, 100, 100);
        }
        PickImageActivity square = openPicker(true);
        tapPhotos(square, 0, 1); // opens the folder
        tapPhotos(square, 0, 3);
        // Three photos are refused for the square video.
        assertRefused(square, R.string.pick_square_count);
        // Rows 3 to 7 bring the tray to exactly eight.
        tapPhotos(square, 3, 8);
        assertTaken(square, 8);

        // A new picker starts with an empty tray.
        PickImageActivity portrait = openPicker(false);
        tapPhotos(portrait, 0, 1); // opens the folder
        tapPhotos(portrait, 0, 8);
        // Eight photos are one too many for portrait, and deleting one tray entry leaves seven,
        // which are taken.
        assertRefused(portrait, R.string.pick_portrait_count);
        portrait.container.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertTaken(portrait, 7);
    }

    @Test
    public void sortsFoldersAndPhotos() throws Exception {
        // The photos are square, with sides of 900, 40, 400 and 20 pixels, in three folders.
        File big = photo("Zoo", "big.jpg", Color.RED, 900, 900);
        photo("Alps", "small.jpg", Color.BLUE, 40, 40);
        File mid = photo("Alps", "mid.jpg", Color.GREEN, 400, 400);
        photo("Moon", "tiny.jpg", Color.GRAY, 20, 20);
        // A folder's date is the folder's own; a photo's its file's.
        long day = 86400000L;
        mid.setLastModified(100 * day);
        new File(mid.getParent(), "small.jpg").setLastModified(50 * day);
        mid.getParentFile().setLastModified(30 * day);
        big.getParentFile().setLastModified(20 * day);
        // The Moon folder is reached through Zoo's parent, since all three folders sit side by
        // side.
        new File(big.getParentFile().getParent(), "Moon").setLastModified(10 * day);
        PickImageActivity picker = openPicker(false);

        sortBy(picker, 0);
        // Option 0 gives the folders in name order.
        assertEquals(Arrays.asList("Alps", "Moon", "Zoo"), names(picker.albumList));
        sortBy(picker, 2);
        assertEquals(Arrays.asList("Zoo", "Alps", "Moon"), names(picker.albumList));
        sortBy(picker, 1);
        // Option 1 matches the folder times, newest first: Alps at day 30, Zoo at day 20, Moon at
        // day 10.
        assertEquals(Arrays.asList("Alps", "Zoo", "Moon"), names(picker.albumList));

        picker.albumListView.getAdapter().getView(0, null, picker.albumListView).performClick();
        // mid moves from day 100 to day 10, below small's day 50, after the folder's photos are
        // listed; option 1 below still expects mid first.
        mid.setLastModified(10 * day);
        sortBy(picker, 0);
        assertEquals(Arrays.asList("mid.jpg", "small.jpg"), names(picker.imageList));
        sortBy(picker, 2);
        assertEquals(Arrays.asList("small.jpg", "mid.jpg"), names(picker.imageList));
        sortBy(picker, 1);
        assertEquals(Arrays.asList("mid.jpg", "small.jpg"), names(picker.imageList));
        // After sorting, the adapter's first item equals imageList's first, so the adapter shows
        // the sorted list.
        assertEquals(picker.imageList.get(0), picker.albumListView.getAdapter().getItem(0));
        // No progress dialog is left showing after the sorts.
        assertFalse(picker.progressDialog.isShowing());
    }
}
