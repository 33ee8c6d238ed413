package com.dortetra.sadlyricalvideomaker.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;

import common.LoadingDialog;
import common.LockedThemeStore;

import app.gallery.ThemeGridAdapter;

import i.k_2;

import java.util.ArrayList;

import app.editor.overlay.SelectThemeDismissCallback;
import app.editor.overlay.SelectThemeUnlockTask;
import app.editor.overlay.SelectThemeUnlockedToast;

import ads.ih;
import ads.ph;
import ads.wh;

/**
 * Screen that lists the theme assets in a two-column grid; a tap on an unlocked position sets the
 * editor's style and returns, while a locked position offers a rewarded video that unlocks it.
 */
public class SelectThemeActivity extends k_2 {
    public ThemeGridAdapter themeAdapter;
    public GridView stylesGrid;

    public TextView titleView;
    public ImageView backButton;

    public String[] themeNames;

    /**
     * Despite the name, this holds the positions that are unlocked: membership in the stored
     * "LOCKED_THEME_MAIN" list is what lets a tap through.
     */
    public ArrayList<Integer> lockedThemes = new ArrayList<>();
    public LockedThemeStore lockedThemeStore;

    public View selectedView;
    public int selectedPosition;

    /**
     * Set only when a reward is granted, so the close callback can tell a watched video from one
     * closed early; cleared again after the unlock or on a load failure.
     */
    public boolean awaitingReward = false;

    public LoadingDialog loadingDialog;
    public p7.a.a_2 lockDialog;

    public wh rewardedAd;

    public i4.b rewardListener = new i4.b() {
        @Override
        public void X(int errorCode) {
            awaitingReward = false;
            Toast.makeText(SelectThemeActivity.this, "Try again..", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        }

        @Override
        public void b0() {
            if (awaitingReward) {
                Toast.makeText(SelectThemeActivity.this, "Congratulations..", Toast.LENGTH_SHORT).show();
                // Copies of the tapped cell and position recorded when the lock dialog was
                // accepted; the burst and the unlock both use them.
                View view = selectedView;
                int position = selectedPosition;

                // one-shot star burst around the unlocked item
                l7.f_2 confetti = new l7.f_2(SelectThemeActivity.this, 10, R.drawable.star_pink, 3000L);
                // Speeds and sizes are scaled by the emitter's density factor, so the burst looks
                // the same on any screen density.
                float dpFactor = confetti.n;
                float minSpeed = -0.1F * dpFactor;
                confetti.l.add(new m7.e_2(minSpeed, 0.1F * dpFactor, minSpeed, dpFactor * 0.02F));
                confetti.l.add(new m7.a(3e-06F, 3e-06F, 90, 90));
                confetti.l.add(new m7.c_2(0, 360));
                confetti.l.add(new m7.d_2(120.0F, 120.0F));
                LinearInterpolator fadeInterpolator = new LinearInterpolator();
                long timeToLive = confetti.g;
                // Alpha fades from 255 to 0 over the last 2000 ms of the 3000 ms life, i.e. from
                // 1000 ms to 3000 ms.
                confetti.k.add(new n7.a(255, 0, timeToLive - 2000L, timeToLive, fadeInterpolator));
                confetti.k.add(new n7.c_2(0.0F, 1.5F, 0L, 1500L));
                LinearInterpolator animationInterpolator = new LinearInterpolator();

                int[] location = new int[2];
                // Window coordinates of the cell, made relative to the emitter's origin below so
                // the particles start on the cell.
                view.getLocationInWindow(location);

                // 17 is Gravity.CENTER
                if (confetti.e(17, 3)) {
                    confetti.q = confetti.p = location[0] - confetti.o[0];
                } else if (confetti.e(17, 5)) {
                    confetti.p = view.getWidth() + location[0] - confetti.o[0];
                    confetti.q = confetti.p;
                } else if (!confetti.e(17, 1)) {
                    confetti.p = location[0] - confetti.o[0];
                    confetti.q = view.getWidth() + location[0] - confetti.o[0];
                } else {
                    confetti.p = view.getWidth() / 2 + location[0] - confetti.o[0];
                    confetti.q = confetti.p;
                }

                if (confetti.e(17, 48)) {
                    confetti.r = location[1] - confetti.o[1];
                    confetti.s = confetti.r;
                } else if (confetti.e(17, 80)) {
                    confetti.r = view.getHeight() + location[1] - confetti.o[1];
                    confetti.s = confetti.r;
                } else if (!confetti.e(17, 16)) {
                    confetti.r = location[1] - confetti.o[1];
                    confetti.s = view.getHeight() + location[1] - confetti.o[1];
                } else {
                    confetti.r = view.getHeight() / 2 + location[1] - confetti.o[1];
                    confetti.s = confetti.r;
                }

                confetti.i = 0;
                confetti.j = confetti.g;
                // Emits up to 10 particles at time zero, capped by the emitter's capacity, so the
                // burst is immediate rather than spread over time.
                for (int i = 0; i < 10 && i < confetti.b; i++) {
                    confetti.c(0L);
                }
                l7.c_2 particleField = confetti.d = new l7.c_2(confetti.a.getContext());
                confetti.a.addView(particleField);
                confetti.d.e = confetti.f;
                long duration = confetti.g;
                // Animates 0..3000 over 3000 ms, one unit per millisecond, driving the particle
                // update until the listener ends it.
                confetti.m = ValueAnimator.ofInt(0, (int) duration);
                confetti.m.setDuration(duration);
                confetti.m.addUpdateListener(new l7.d_2(confetti));
                confetti.m.addListener(new l7.e_2(confetti));
                confetti.m.setInterpolator(animationInterpolator);
                confetti.m.start();

                // Re-reads the stored list before adding, so unlocks saved elsewhere are not
                // overwritten; a position can be added more than once, which only duplicates an
                // entry.
                lockedThemes = lockedThemeStore.getList("LOCKED_THEME_MAIN");
                lockedThemes.add(position);
                lockedThemeStore.saveList("LOCKED_THEME_MAIN", lockedThemes);
                // Redraw so the cell loses its lock badge right away.
                themeAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new SelectThemeUnlockedToast(SelectThemeActivity.this), 500L);
                awaitingReward = false;
            } else {
                Toast.makeText(SelectThemeActivity.this, "Unlock to Watch Full Video", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void l0() {
            // Loaded: hides the spinner and shows the ad only if the remote side still reports it
            // as loaded.
            loadingDialog.dismiss();
            wh rewardedVideoAd = rewardedAd;
            if (rewardedVideoAd != null) {
                boolean loaded;
                // Every access to the ad's remote interface is made under its lock; a
                // RemoteException is only logged, so a failed call leaves the screen as it was.
                synchronized (rewardedVideoAd.c) {
                    ih rewardedAdApi = rewardedVideoAd.a;
                    loaded = false;
                    if (rewardedAdApi != null) {
                        try {
                            loaded = rewardedAdApi.isLoaded();
                        } catch (RemoteException e) {
                            y3.a.T1("#007 Could not call remote method.", e);
                        }
                    }
                }
                if (loaded) {
                    wh adToShow = rewardedAd;
                    synchronized (adToShow.c) {
                        ih rewardedAdApi = adToShow.a;
                        if (rewardedAdApi != null) {
                            try {
                                rewardedAdApi.show();
                            } catch (RemoteException e) {
                                y3.a.T1("#007 Could not call remote method.", e);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void m0(ph reward) {
            // Reward granted; the unlock itself waits for the close callback.
            awaitingReward = true;
        }

        @Override
        public void c0() {
        }

        @Override
        public void e0() {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

        @Override
        public void z() {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        wh rewardedVideoAd = this.rewardedAd;
        if (rewardedVideoAd != null) {
            synchronized (rewardedVideoAd.c) {
                // Detaches the listener before destroying the ad so no callback reaches this
                // finished activity.
                rewardedVideoAd.d.e = null;
                ih rewardedAdApi = rewardedVideoAd.a;
                if (rewardedAdApi != null) {
                    try {
                        rewardedAdApi.L5(new t4.b<>(this));
                    } catch (RemoteException e) {
                        y3.a.T1("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wh rewardedVideoAd = this.rewardedAd;
        if (rewardedVideoAd != null) {
            synchronized (rewardedVideoAd.c) {
                ih rewardedAdApi = rewardedVideoAd.a;
                if (rewardedAdApi != null) {
                    try {
                        rewardedAdApi.Z2(new t4.b<>(this));
                    } catch (RemoteException e) {
                        y3.a.T1("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wh rewardedVideoAd = this.rewardedAd;
        if (rewardedVideoAd != null) {
            synchronized (rewardedVideoAd.c) {
                ih rewardedAdApi = rewardedVideoAd.a;
                if (rewardedAdApi != null) {
                    try {
                        rewardedAdApi.w1(new t4.b<>(this));
                    } catch (RemoteException e) {
                        y3.a.T1("#007 Could not call remote method.", e);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_font_style);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectThemeActivity.this.onBackPressed();
            }


        });
        titleView.setText("Theme Animation");

        stylesGrid = findViewById(R.id.stylelist);
        lockedThemeStore = new LockedThemeStore(this);


        // Positions 0 and 1 are made free on every launch; these repeat adds grow the stored list
        // with duplicates but don't change which themes pass the check.
        lockedThemes = lockedThemeStore.getList("LOCKED_THEME_MAIN");
        lockedThemes.add(0);
        lockedThemes.add(1);


        lockedThemeStore.saveList("LOCKED_THEME_MAIN", lockedThemes);


        try {
            // One grid cell per entry under assets/theme; if listing fails, the grid stays without
            // an adapter and shows nothing.
            themeNames = getResources().getAssets().list("theme");
            themeAdapter = new ThemeGridAdapter(getApplicationContext(), themeNames);
            stylesGrid.setAdapter(themeAdapter);
            stylesGrid.setNumColumns(2);

        } catch (Exception e) {
            e.printStackTrace();
        }



        stylesGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the stored list on each tap rather than the field, so it reflects the
                // latest unlock.
                if (lockedThemeStore.getList("LOCKED_THEME_MAIN").contains(position)) {
                    // theme unlocked
                    if (position == 0) {
                        VideoEditorActivity.styleMode = position;
                        // Clearing this tells the editor its current output is stale after the
                        // style change.
                        VideoEditorActivity.savingDone = false;

                        // The editor draws lyrics in black for theme 4 and in white for all
                        // others; this reads shared static state of the editor, which must still
                        // hold its text views.
                        if (position == 4) {
                            VideoEditorActivity.lyricText1.setTextColor(Color.BLACK);
                            VideoEditorActivity.lyricText2.setTextColor(Color.BLACK);
                        } else {
                            VideoEditorActivity.lyricText1.setTextColor(Color.WHITE);
                            VideoEditorActivity.lyricText2.setTextColor(Color.WHITE);
                        }

                        setResult(RESULT_OK, new Intent(getApplicationContext(), VideoEditorActivity.class));
                        finish();
                    } else {
                        VideoEditorActivity.savingDone = false;
                        VideoEditorActivity.styleMode = position;


                        if (position == 4) {
                            VideoEditorActivity.lyricText1.setTextColor(Color.BLACK);
                            VideoEditorActivity.lyricText2.setTextColor(Color.BLACK);
                        } else {
                            VideoEditorActivity.lyricText1.setTextColor(Color.WHITE);
                            VideoEditorActivity.lyricText2.setTextColor(Color.WHITE);
                        }

                        setResult(RESULT_OK, new Intent(getApplicationContext(), VideoEditorActivity.class));
                        finish();
                    }
                } else {
                    lockDialog = new p7.a.a_2(SelectThemeActivity.this);
                    lockDialog.g = R.drawable.lock_unlock;
                    lockDialog.f = true;
                    lockDialog.b = "CANCEL";
                    lockDialog.a = "WATCH";

                    // Accepting the dialog starts the reward flow for this cell; the view and
                    // position are kept for the later burst and unlock.
                    lockDialog.d = new SelectThemeUnlockTask(SelectThemeActivity.this, view, position);

                    lockDialog.e = new SelectThemeDismissCallback(SelectThemeActivity.this);
                    lockDialog.a();
                }
            }
        });
    }
}
