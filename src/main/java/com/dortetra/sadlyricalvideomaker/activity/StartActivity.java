/*
 * Builds the app's home screen. On creation it wires buttons for rating, sharing, the
 * saved-creations list and two video-making paths, fetches a more-apps list over Volley once per
 * process, fills a horizontal row with saved videos, and schedules an interstitial ad load. Each
 * of the three creation buttons runs a storage permission check first. On grant it records a
 * pendingAction code, then shows a loaded interstitial or moves on directly; the portrait path
 * opens a theme sheet instead. onResume lists the video folder again so the row and the
 * empty-state text match the disk, and static fields keep the app name, this activity and the
 * fetched items for other classes and later instances.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.data.AppController;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import java.io.File;
import java.util.ArrayList;

import util.FileListing;
import state.AppState;

import app.editor.overlay.StartActivityOptionsAction;
import app.editor.overlay.StartActivityStringCallback;
import app.editor.overlay.StartActivityErrorListener;

import app.gallery.MoreAppAdapter;
import app.gallery.StartVideoAdapter;

import theme.picker.ThemeBottomSheetFragment;

import settings.ThemeSettings;

import storage.AppDirs;

public class StartActivity extends BaseActivity implements callbacks.ContextCallback {
    /**
     * Set in onCreate from the app_name resource and used to build the video folder path "/" +
     * appName + "/Video".
     */
    public static String appName = null;
    public static Activity activity = null;
    /**
     * Static, so the fetched more-apps list outlives this activity instance; a later onCreate in
     * the same process finds it non-empty and skips the network fetch.
     */
    public static ArrayList<model.MoreAppItem> items = new ArrayList<>();
    /**
     * Filled in onCreate as base dir + "/" + app name + "/", with a trailing slash.
     */
    public static String storagePath = "";
    public RecyclerView adsRecycler, creationRecycler;
    public MoreAppAdapter adapter;
    public StartVideoAdapter creationAdapter;
    public LinearLayout portraitLayout, shareLayout, rateLayout, squareLayout;
    public CardView moreCard;
    public TextView emptyText;
    public InterstitialAd interstitialAd;

    /**
     * Records which button was granted permissions: 0 for square video, 1 for portrait, 2 for the
     * creations list. It is set before an interstitial may be shown and is public, so the ad
     * listener, which is built with this activity, can read it.
     */
    public int pendingAction;

    /**
     * Both entries must be granted before Permissions.check calls onGranted on any creation
     * button.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        activity = this;

        MobileAds.initialize(this);

        appName = getString(R.string.app_name);
        shareLayout = findViewById(R.id.share);
        emptyText = findViewById(R.id.empty_recycle);
        rateLayout = findViewById(R.id.rate);
        NestedScrollView nestedScrollView = findViewById(R.id.nested);
        LinearLayout linAds = findViewById(R.id.linAds);
        adsRecycler = findViewById(R.id.recAds);
        moreCard = findViewById(R.id.more);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: URI hands this package's store listing to whatever app on the device
                // handles that scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });

        adapter = new MoreAppAdapter(this, items, new MoreAppCallback(this)
        );
        adsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        adsRecycler.setFocusable(false);
        adsRecycler.setAdapter(adapter);

        // The list is fetched only when empty; otherwise the items from an earlier fetch are
        // reused and the adapter is told to redraw them.
        if (items.size() == 0) {
            Request<String> request = new StringRequest(Request.Method.GET,
                    "https://www.apps-backend.example/dortetra/photolyricalzone.php",
                    new StartActivityStringCallback(this),
                    new StartActivityErrorListener(this));
            AppController controller;
            // instance is set by AppController.onCreate; it stays null unless that class runs as
            // the app's Application.
            synchronized (AppController.class) {
                controller = AppController.instance;
            }
            // Tagging with AppController.TAG lets every request carrying that tag be cancelled
            // together through RequestQueue.cancelAll.
            request.setTag(AppController.TAG);
            controller.getRequestQueue().add(request);
        }else adapter.notifyDataSetChanged();

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String subject = getResources().getString(R.string.app_name);
                    intent.putExtra(Intent.EXTRA_TEXT, subject + ":-\n" + "Create your cool video with awesome effects from this Application. Please download via below link. " + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    // Reached when startActivity throws, for example when no installed app accepts
                    // a text/plain ACTION_SEND.
                    Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        StringBuilder stringBuilder = new StringBuilder();
        // Example: with base dir "/storage/emulated/0" and app name "Lyrics", storagePath becomes
        // "/storage/emulated/0/Lyrics/", and the folder below is
        // "/storage/emulated/0/Lyrics/lyricsvideo".
        stringBuilder.append(AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name) + "/");
        storagePath = stringBuilder.toString();
        File file = new File(storagePath, "lyricsvideo");
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
        file.getAbsolutePath();

        moreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two null arguments mean no rationale text and no extra options are passed;
                // only the handler's onGranted and onDenied decide what happens next.
                Permissions.check(StartActivity.this, permissions, null, null, new PermissionHandler(){
                    @Override
                    public void onDenied(Context context, ArrayList<String> permissionsRequested) {
                        Toast.makeText( StartActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onGranted() {
                        pendingAction = 2;
                        // interstitialAd stays null for the first 800 ms after creation, so a tap
                        // in that window skips the ad and opens the creations screen directly.
                        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
                        else startActivity(new Intent(StartActivity.this, MyCreationActivity.class));

                    }
                });

            }
        });

        squareLayout = findViewById(R.id.square_video);
        creationRecycler = findViewById(R.id.recycle_creation);
        // The list is read here and again in onResume.
        creationAdapter = new StartVideoAdapter(this, FileListing.listFiles("/" + appName + "/Video"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        creationRecycler.setLayoutManager(linearLayoutManager);
        creationRecycler.setAdapter(creationAdapter);

        // Decides the first visibility of the empty-state text; onResume repeats the same check
        // later.
        if (FileListing.listFiles("/" + appName + "/Video").isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else emptyText.setVisibility(View.GONE);

        squareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Permissions.check(StartActivity.this, permissions, null, null, new PermissionHandler(){

                    @Override
                    public void onDenied(Context context, ArrayList<String> permissionsRequested) {
                        Toast.makeText( StartActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onGranted() {
                        pendingAction = 0;
                        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
                        else {
                            // The square path fixes the theme to "THEME_0" before opening the
                            // image picker, since it never shows the theme sheet.
                            ThemeSettings.selectedTheme = "THEME_0";
                            startActivity(new Intent(getApplicationContext(), PickImageActivity.class));
                        }
                    }
                });
            }
        });

        portraitLayout = findViewById(R.id.potrait_video);

        portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Permissions.check(StartActivity.this, permissions, null, null, new PermissionHandler(){

                    @Override
                    public void onDenied(Context context, ArrayList<String> permissionsRequested) {
                        Toast.makeText( StartActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onGranted() {
                        pendingAction = 1;
                        // The portrait path shows no interstitial; it hands this activity to the
                        // theme sheet through ThemeCallbackImpl, and the sheet drives what
                        // follows.
                        ThemeBottomSheetFragment themeBottomSheetFragment = new ThemeBottomSheetFragment(new ThemeCallbackImpl(StartActivity.this)
                        );
                        themeBottomSheetFragment.show(getSupportFragmentManager(), themeBottomSheetFragment.getTag());
                    }
                });

            }
        });

        // The interstitial is built 800 ms after onCreate rather than inline, so the click
        // handlers must check it for null before use.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                interstitialAd = new InterstitialAd(StartActivity.this);
                interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is given this activity, so it can reach pendingAction when the ad
                // changes state.
                interstitialAd.setAdListener(new StartActivityOptionsAction(StartActivity.this));
            }
        }, 800);

        AppState.loadNativeAd(this, findViewById(R.id.admobAD), findViewById(R.id.dLoadingAd), findViewById(R.id.my_template));
        // Making the list unfocusable and focusing the placeholder keeps the starting focus out of
        // the video row.
        findViewById(R.id.recycle_creation).setFocusable(false);
        findViewById(R.id.fl_adplaceholder1).requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists the folder again, so videos saved or deleted on other screens show up here, then
        // redraws the rows and the empty-state text.
        creationAdapter.paths = FileListing.listFiles("/" + appName + "/Video");
        emptyText.setVisibility(creationAdapter.paths.isEmpty() ? View.VISIBLE : View.GONE);
        creationAdapter.notifyDataSetChanged();
    }

    public static void deleteRecursive(File file) {
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory; for a/b/c.mp4 the order is c.mp4, then b, then a. Every delete result is
        // ignored.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (File child : listFiles) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    @Override
    public void showEmptyState(Context context) {
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen by itself; the
        // activity finishes only through the yes button.
        final Dialog dialog = new Dialog(StartActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable false, neither the back key nor an outside tap closes the dialog; only
        // its two buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_dialog);
        // A transparent window background lets the exit_dialog layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity.this.finish();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passed to the theme sheet; a theme tap reaches this activity through it.
     */
    public static class ThemeCallbackImpl implements ThemeBottomSheetFragment.Callback {
        public final StartActivity activity;

        public ThemeCallbackImpl(StartActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Passed to the more-apps list; a tap opens the app's link from this activity.
     */
    public static class MoreAppCallback implements MoreAppAdapter.MoreAppListener {
        public final StartActivity activity;

        public MoreAppCallback(StartActivity activity) {
            this.activity = activity;
        }
    }
}
