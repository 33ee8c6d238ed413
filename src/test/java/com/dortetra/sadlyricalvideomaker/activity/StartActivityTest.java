/*
 * Robolectric tests of the home screen. Each test builds StartActivity through its lifecycle,
 * clicks its views, and then checks the intents it started, the dialogs and toasts it showed, and
 * what its two lists hold. Helpers from AppStartTest save video files, serve the more-apps list
 * from a local server, and pump the looper until a condition holds. Started intents are taken from
 * the shadow activity one at a time, so each check reads the launch caused by the click just
 * before it. Some tests rely on process-wide state, such as the AppController request queue.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.AppStartTest.idleUntil;
import static com.dortetra.sadlyricalvideomaker.AppStartTest.saveVideo;
import static com.dortetra.sadlyricalvideomaker.AppStartTest.serveMoreApps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.data.AppController;

import java.io.File;

import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * setup() runs create, start and resume. Idling the main looper afterwards runs the work
     * posted during start-up, so lists and adapters are filled before the caller inspects any
     * view.
     */
    private static StartActivity startHome() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The chooser the home screen started last must offer to play the given video. */
    private static void assertPlays(Activity from, File video) {
        // getNextStartedActivity takes the oldest unread launch off the shadow's queue. So two
        // calls to assertPlays in a row check two separate launches, and with no launch this line
        // returns null and the next one throws.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real view intent in EXTRA_INTENT. Its data string must equal the
        // file's absolute path exactly, with no scheme in front of it.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(video.getAbsolutePath(), view.getData().toString());
    }

    @Test
    public void recentStripShowsTheSavedVideosAndPlaysTheTappedOne() throws Exception {
        File first = saveVideo("Video_1.mp4");
        File second = saveVideo("Video_2.mp4");
        StartActivity home = startHome();
        RecyclerView strip = home.findViewById(R.id.recycle_creation);
        // Two saved videos give two rows. The taps below show their order: the row at index 1
        // plays the second file.
        assertEquals(2, strip.getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.empty_recycle).getVisibility());

        // The row's thumbnail (imageView1) and its play button are separate click targets, and
        // both must open the chooser for that row's own file.
        strip.getChildAt(1).findViewById(R.id.imageView1).performClick();
        assertPlays(home, second);
        strip.getChildAt(0).findViewById(R.id.play).performClick();
        assertPlays(home, first);
    }

    @Test
    public void recentStripWithoutVideosShowsTheEmptyText() {
        StartActivity home = startHome();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycle_creation)).getChildCount());
        assertTrue(home.findViewById(R.id.empty_recycle).isShown());
    }

    @Test
    public void recentStripFollowsADeleteInMyCreationsOnReturningHome() throws Exception {
        saveVideo("Video_1.mp4");
        // Both storage permissions are granted up front, so the more tile goes straight to My
        // Creations instead of raising the permission request seen in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity home = controller.get();
        home.findViewById(R.id.more).performClick();
        // Pausing and stopping the home screen stands for it going behind My Creations. The
        // restart, start and resume further down is the path on which the strip must reload.
        controller.pause().stop();
        MyCreationActivity creations = PhotoFlow.follow(home, MyCreationActivity.class);
        ((GridView) creations.findViewById(R.id.lstfavouriteVideo)).getChildAt(0).findViewById(R.id.dBtnDelete).performClick();
        // The delete button asks first; the positive button confirms, and idling lets the removal
        // and any posted list update run before going back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        creations.onBackPressed();

        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        // The adapter's item count is read here, not the child count, and 0 items means the
        // deleted file is no longer listed.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycle_creation)).getAdapter().getItemCount());
        assertTrue(home.findViewById(R.id.empty_recycle).isShown());
    }

    @Test
    public void moreAppsAreFetchedOnTheFirstVisitShownAndOpened() throws Exception {
        MoreAppsServer server = serveMoreApps();
        StartActivity home = startHome();
        final RecyclerView list = home.findViewById(R.id.recAds);
        idleUntil(() -> list.getChildCount() == 3);
        // The server stops right after the first fetch, so the second visit below cannot fetch
        // again and can only show what was kept from this one.
        server.stop();
        assertEquals("Lyric Status Maker", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());

        // The third row opens a market: details URI for that entry's package.
        list.getChildAt(2).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.songcutter", open.getDataString());

        // A second visit shows the list kept from the first one.
        StartActivity again = startHome();
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recAds)).getChildCount());
    }

    @Test
    public void withoutTheMoreAppsServerTheHomeWorksWithAnEmptyList() throws Exception {
        // A one-element array lets the lambda set a flag. The listener is added to the shared
        // Volley queue before startHome, so the more-apps request's finish event cannot be missed;
        // no server is started, so that request gets no list.
        final boolean[] finished = {false};
        AppController.instance.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished[0] = true;
            }
        });
        StartActivity home = startHome();
        // Waiting for the finish event, not for a fixed time, makes the empty list below the
        // result of a completed request rather than one still pending.
        idleUntil(() -> finished[0]);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recAds)).getChildCount());
        // Rating must still work after the list stayed empty.
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheAppLinkAndRateOpensTheMarket() {
        StartActivity home = startHome();
        home.findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the two ends of the share text are fixed: it starts with the app name and ends with
        // the Play Store web link for this package.
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(home.getString(R.string.app_name)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + home.getPackageName()));

        home.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());
    }

    @Test
    public void backAsksBeforeClosing() {
        StartActivity home = startHome();
        // The first back press shows a confirm dialog. No dismisses it and leaves the activity
        // running; a second back press followed by Yes finishes it.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tilesOpenNothingWhenStoragePermissionIsDenied() {
        StartActivity home = startHome();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Each of the three tiles is tried in turn with storage permissions never granted.
        for (int tile : new int[] {R.id.square_video, R.id.potrait_video, R.id.more}) {
            home.findViewById(tile).performClick();
            ShadowLooper.idleMainLooper();
            // The system asks; the person refuses.
            Intent ask = shadowOf(home).getNextStartedActivity();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
            // receiveResult sends the permission request's answer back through the activity-result
            // path, here with both permissions denied.
            shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                            new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
            ShadowLooper.idleMainLooper();
            assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
            // Clearing the toast record stops the next tile from passing on this tile's toast.
            ShadowToast.reset();
            // After the refusal no further screen is started.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // None of the tiles added a fragment either.
        assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
    }
}
