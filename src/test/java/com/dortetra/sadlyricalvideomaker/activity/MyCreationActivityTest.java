/*
 * Exercises My creations against videos written with AppStartTest.saveVideo: the list and its
 * rows, the empty state, sharing through the file provider, deleting after a confirm, and back.
 * Each test reaches the screen through openMyCreations, which grants storage, starts the home
 * screen, taps its card and follows the started intent. The home screen is kept in a field so the
 * back test can check it stays open.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static com.dortetra.sadlyricalvideomaker.AppStartTest.saveVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** My creations, opened from the home screen's card. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Set by openMyCreations and null before it runs; ShareVideoActivityTest uses its own
     * instance, so each caller gets its own home.
     */
    StartActivity home;

    /** Home screen, storage permission granted, My creations card: the list of saved videos. */
    MyCreationActivity openMyCreations() {
        // Granted before the home screen is built, so the permission is in place when the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.more).performClick();
        MyCreationActivity creations = PhotoFlow.follow(home, MyCreationActivity.class);
        // Drains main-looper work the screen posted while starting, so the grid's rows exist
        // before a test reads them.
        ShadowLooper.idleMainLooper();
        return creations;
    }

    @Test
    public void listsEveryVideoAndARowOpensTheShareScreen() throws Exception {
        // Two saved videos give two rows; the second file is kept to check its row and the intent
        // it opens.
        saveVideo("Video_1.mp4");
        File second = saveVideo("Video_2.mp4");
        MyCreationActivity creations = openMyCreations();
        GridView grid = creations.findViewById(R.id.lstfavouriteVideo);
        assertEquals(2, grid.getChildCount());
        assertFalse(creations.findViewById(R.id.empty_video).isShown());
        // Row 1 holds Video_2.mp4.
        View row = grid.getChildAt(1);
        assertEquals("Video_2.mp4", ((TextView) row.findViewById(R.id.dVideoName)).getText().toString());
        assertEquals(second.getAbsolutePath(), ((TextView) row.findViewById(R.id.dVideoPath)).getText().toString());
        // A thumbnail drawable has been set on the row.
        assertNotNull(((ImageView) row.findViewById(R.id.imageView1)).getDrawable());

        // Position and id 1 make the click land on the second row.
        grid.performItemClick(row, 1, 1);
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), open.getStringExtra("outpath"));
        // The extra is read with a default of true, so getting false proves the screen put false
        // there.
        assertFalse(open.getBooleanExtra("isFromShare", true));
    }

    @Test
    public void withoutVideosTheEmptyViewShows() {
        MyCreationActivity creations = openMyCreations();
        assertTrue(creations.findViewById(R.id.empty_video).isShown());
        assertFalse(creations.findViewById(R.id.lstfavouriteVideo).isShown());
    }

    @Test
    public void shareOffersTheVideoThroughTheFileProvider() throws Exception {
        File video = saveVideo("Video_1.mp4");
        MyCreationActivity creations = openMyCreations();
        ((GridView) creations.findViewById(R.id.lstfavouriteVideo)).getChildAt(0).findViewById(R.id.dBtnShare).performClick();
        // The share button starts a chooser; the ACTION_SEND intent itself rides inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".provider".
        assertEquals(creations.getPackageName() + ".provider", stream.getAuthority());
        // The provider hands out the video itself.
        assertEquals(video.length(), creations.getContentResolver().openInputStream(stream).available());
    }

    @Test
    public void deleteAsksAndYesRemovesTheFileAndRowTheLastBringingBackTheEmptyView() throws Exception {
        File video = saveVideo("Video_1.mp4");
        MyCreationActivity creations = openMyCreations();
        GridView grid = creations.findViewById(R.id.lstfavouriteVideo);

        grid.getChildAt(0).findViewById(R.id.dBtnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // No closes the dialog with the file untouched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(video.exists());

        grid.getChildAt(0).findViewById(R.id.dBtnDelete).performClick();
        // Yes, then a looper drain so work posted by the delete has run before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        // With its only video gone the adapter holds nothing, so the grid gives way to the empty
        // view.
        assertEquals(0, grid.getAdapter().getCount());
        assertTrue(creations.findViewById(R.id.empty_video).isShown());
    }

    @Test
    public void backReturnsHome() {
        MyCreationActivity creations = openMyCreations();
        // The back button finishes only My creations; the home screen under it stays open.
        creations.findViewById(R.id.fback).performClick();
        assertTrue(creations.isFinishing());
        assertFalse(home.isFinishing());
    }
}
