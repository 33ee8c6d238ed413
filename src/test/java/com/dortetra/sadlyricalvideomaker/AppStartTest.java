package com.dortetra.sadlyricalvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.data.AppController;
import com.dortetra.sadlyricalvideomaker.data.TestAppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;
import storage.AppDirs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a launcher would and shows its home screen. Also the README's start command:
 * it writes what the screen shows to target/home.png, with two saved videos in the recent strip
 * and the more-apps list served by the stand-in server from src/test/resources/moreapps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

    @Test
    public void launcherStartsTheHomeScreen() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // The runner's application must be the AppController, and AppController.instance must
        // already point at it.
        assertEquals(app, AppController.instance);
        // Both videos are saved before launch, so the recent strip holds exactly two entries
        // (checked below).
        saveVideo("Video_1.mp4");
        saveVideo("Video_2.mp4");
        // The server must be running before launch so that the home screen's first request reaches
        // it.
        MoreAppsServer server = serveMoreApps();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest rather than named, so the test still
        // follows it if the manifest changes.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the posted work so views are laid out before isShown is checked.
        ShadowLooper.idleMainLooper();

        for (int id : new int[] {R.id.square_video, R.id.potrait_video, R.id.more, R.id.share,
                R.id.rate, R.id.recycle_creation, R.id.recAds}) {
            assertTrue(home.findViewById(id).isShown());
        }
        final RecyclerView moreApps = home.findViewById(R.id.recAds);
        // The sample list gives three rows. Rows and icons come in through other threads, so the
        // looper runs until both are in.
        idleUntil(() -> moreApps.getChildCount() == 3 && iconsLoaded(moreApps));
        // The server is stopped only after every icon has loaded. Stopping it earlier could leave
        // icons unfetched.
        server.stop();
        assertEquals("Photo Frames", ((TextView) moreApps.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycle_creation)).getChildCount());
        writePicture(home, new File("target/home.png"));
    }

    /** True once every icon of the list shows a picture Glide loaded (not a resource). */
    private static boolean iconsLoaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.imgIcon);
            // A null drawable means nothing is set yet. A drawable created from a resource id is a
            // placeholder, not a loaded icon.
            if (icon.getDrawable() == null || org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the more-apps stand-in server on the sample list (src/test/resources/moreapps) and
     * points the app's requests at it (the setting of {@link TestAppController}).
     */
    public static MoreAppsServer serveMoreApps() throws Exception {
        // toURI and File need the resource to be a plain file on disk. A resource packed inside a
        // jar would fail here.
        MoreAppsServer server = new MoreAppsServer(new File(AppStartTest.class.getResource("/moreapps/apps.json").toURI()));
        TestAppController.moreAppsServer = server.url();
        return server;
    }

    /** Writes a tiny MP4 into the app's Video folder and returns it. */
    public static File saveVideo(String name) throws Exception {
        // The folder is the base dir, then the app name, then "/Video". An existing folder is fine
        // because the mkdirs result is ignored.
        File folder = new File(AppDirs.getBaseDir(), RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Video");
        folder.mkdirs();
        File video = new File(folder, name);
        try (InputStream in = AppStartTest.class.getResourceAsStream("/tiny.mp4")) {
            // REPLACE_EXISTING lets the same name be saved again instead of failing because the
            // file exists.
            Files.copy(in, video.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return video;
    }

    /** Runs the main looper until done holds (work of other threads posts to it), for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round runs 10 ms of looper time, then sleeps 10 ms so other threads can post. 1000
        // rounds make about 10 s.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Fails the test at the time limit instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Draws the activity's window into a PNG file. */
    static void writePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and its parent must exist
        // before the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
