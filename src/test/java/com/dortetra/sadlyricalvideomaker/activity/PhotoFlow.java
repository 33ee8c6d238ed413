package com.dortetra.sadlyricalvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import theme.picker.ThemeBottomSheetFragment;

/**
 * Walks the photo flow as a person would: photos made on shared storage, a home-screen tile, the
 * picker, the arrange screen.
 */
public class PhotoFlow {

    /** Writes a JPEG of one colour, its top-left quarter white, into a folder under shared storage. */
    public static File photo(String folder, String name, int color, int width, int height) throws Exception {
        // The folder name becomes the album name the picker lists, which arrange matches on.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        // Integer division: 300x200 gives a 150x100 white quarter, and an odd 301 width gives 150.
        canvas.clipRect(0, 0, width / 2, height / 2);
        canvas.drawColor(Color.WHITE);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts colours a little, so checks on these photos use margins.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper, frame by frame, while background tasks finish. */
    public static void idle(int millis) throws Exception {
        // The do-while runs at least one 17 ms step, even for 0. The final idle() runs only what
        // is already due, without moving the clock.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the intent the activity started last into a new activity of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // This consumes the intent, so a second follow sees the next started screen, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        // The result is read only after the screen has finished.
        assertTrue(finished.isFinishing());
        // The caller gets the original intent back, so it can match its own request code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The edit icon on the arrange screen's first photo: the crop screen with the photo loaded. */
    public static ImageCropActivity openCrop(ArrangeImageActivity arrange) throws Exception {
        // The holder at position 0 must already be laid out, or this is null.
        arrange.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dEditView).performClick();
        // peek leaves the intent in place for follow to consume.
        assertEquals(arrange.cropRequestCode, shadowOf(arrange).peekNextStartedActivityForResult().requestCode);
        ImageCropActivity crop = follow(arrange, ImageCropActivity.class);
        // Gives the crop screen time to load the photo before the view is touched.
        idle(300);
        return crop;
    }

    /** Crop's done, handed back: the edit screen the arrange screen opens with the crop. */
    public static EditImageActivity openEditor(ArrangeImageActivity arrange, ImageCropActivity crop) throws Exception {
        crop.findViewById(R.id.done).performClick();
        returnResult(arrange, crop);
        assertEquals(arrange.editRequestCode, shadowOf(arrange).peekNextStartedActivityForResult().requestCode);
        EditImageActivity edit = follow(arrange, EditImageActivity.class);
        idle(300);
        return edit;
    }

    /**
     * Home screen, storage permission granted, the square-video tile or the portrait tile's first
     * theme: the picker with its folders listed.
     */
    public static PickImageActivity openPicker(boolean square) throws Exception {
        // Granted before the home screen is built, so its tiles go straight on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        if (square) {
            home.findViewById(R.id.square_video).performClick();
        } else {
            home.findViewById(R.id.potrait_video).performClick();
            // Lets the bottom sheet attach. It must be the first fragment the manager holds.
            idle(100);
            ThemeBottomSheetFragment sheet = (ThemeBottomSheetFragment) home.getSupportFragmentManager().getFragments().get(0);
            sheet.themeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.theme_liner).performClick();
        }
        PickImageActivity picker = follow(home, PickImageActivity.class);
        idle(300);
        return picker;
    }

    /** Picks the given photos (one to seven) in the folder, in this order, and goes on to the arrange screen. */
    public static ArrangeImageActivity arrange(String folder, File... photos) throws Exception {
        // Always takes the portrait route, whichever screen the caller means to reach.
        PickImageActivity picker = openPicker(false);
        // There is no break: every album with this name is clicked. An unknown name clicks
        // nothing.
        for (int i = 0; i < picker.albumList.size(); i++) {
            if (picker.albumList.get(i).name.equals(folder)) {
                picker.onItemClick(picker.albumList.get(i), i);
            }
        }
        // Click order sets the picked order. A photo not in the folder is skipped without failing.
        for (File photo : photos) {
            for (int i = 0; i < picker.imageList.size(); i++) {
                if (picker.imageList.get(i).path.equals(photo.getAbsolutePath())) {
                    // With a null convertView, the adapter builds a fresh row whose click picks
                    // item i.
                    picker.albumListView.getAdapter().getView(i, null, picker.albumListView).performClick();
                }
            }
        }
        picker.findViewById(R.id.done).performClick();
        ArrangeImageActivity arrange = follow(picker, ArrangeImageActivity.class);
        idle(100);
        return arrange;
    }
}
