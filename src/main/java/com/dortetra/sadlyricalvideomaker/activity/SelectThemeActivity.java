/*
 * Lets the user pick a theme animation from a two-column grid built from the asset folder "theme".
 * Positions stored under "LOCKED_THEME_MAIN" in ListPreferences are treated as usable. Tapping one
 * of those positions writes the choice into static fields of VideoEditorActivity and finishes with
 * RESULT_OK. Tapping any other position opens a LockDialog whose WATCH action runs
 * SelectThemeUnlockTask. The rewarded-video listener completes the unlock: onRewarded raises
 * awaitingReward, and onRewardedVideoAdClosed, seeing it set, plays a star burst over
 * selectedView, adds selectedPosition to the stored list and refreshes the grid.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;

import util.ListPreferences;
import util.ProgressDialogFragment;

import app.gallery.ThemeGridAdapter;

import com.plattysoft.leonids.ParticleEndListener;
import com.plattysoft.leonids.ParticleField;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.ParticleUpdateListener;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.plattysoft.leonids.initializers.SpeedByComponentsInitializer;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import base.BaseActivity;

import java.util.ArrayList;

import app.editor.overlay.SelectThemeDismissCallback;
import app.editor.overlay.SelectThemeUnlockTask;
import app.editor.overlay.SelectThemeUnlockedToast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class SelectThemeActivity extends BaseActivity {
    public ThemeGridAdapter themeAdapter;
    public GridView stylesGrid;

    public TextView titleView;
    public ImageView backButton;

    public String[] themeNames;

    /**
     * Holds positions read from and written back to the "LOCKED_THEME_MAIN" key. A position found
     * there is applied directly on tap; any other position has to be earned by watching a rewarded
     * ad.
     */
    public ArrayList<Integer> lockedThemes = new ArrayList<>();
    public ListPreferences lockedThemeStore;

    /**
     * selectedView and selectedPosition are read by onRewardedVideoAdClosed to place the burst and
     * record the unlock, so they must describe the tapped item before the ad closes.
     */
    public View selectedView;
    public int selectedPosition;

    /**
     * Set only by onRewarded and cleared after a rewarded close or a load failure. A close while
     * it is false counts as the video not being watched far enough.
     */
    public boolean awaitingReward = false;

    /**
     * Dismissed by both the load and the failure callbacks, so it must already be assigned before
     * either callback can fire.
     */
    public ProgressDialogFragment loadingDialog;
    public dialog.LockDialog.Builder lockDialog;

    public RewardedVideoAd rewardedAd;

    public RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Drops any pending reward, so a later close is not treated as earned.
            awaitingReward = false;
            Toast.makeText(SelectThemeActivity.this, "Try again..", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (awaitingReward) {
                Toast.makeText(SelectThemeActivity.this, "Congratulations..", Toast.LENGTH_SHORT).show();
                View view = selectedView;
                int position = selectedPosition;

                // one-shot star burst around the unlocked item
                ParticleSystem confetti = new ParticleSystem(SelectThemeActivity.this, 10, R.drawable.star_pink, 3000L);
                // Speeds scale with the density factor. With dpToPxScale 3, x speed ranges from
                // -0.3 to 0.3 and y speed from -0.3 to 0.06, so most of the y range is negative. A
                // small fixed acceleration at 90 degrees is added, plus a random start angle and a
                // fixed rotation speed of 120.
                float dpFactor = confetti.dpToPxScale;
                float minSpeed = -0.1F * dpFactor;
                confetti.initializers.add(new SpeedByComponentsInitializer(minSpeed, 0.1F * dpFactor, minSpeed, dpFactor * 0.02F));
                confetti.initializers.add(new AccelerationInitializer(3e-06F, 3e-06F, 90, 90));
                confetti.initializers.add(new RotationInitializer(0, 360));
                confetti.initializers.add(new RotationSpeedInitializer(120.0F, 120.0F));
                LinearInterpolator fadeInterpolator = new LinearInterpolator();
                long timeToLive = confetti.timeToLive;
                // Opacity fades from 255 to 0 over the last 2000 ms of each star's life: with
                // timeToLive 3000 the fade runs from 1000 to 3000 ms. Meanwhile ScaleModifier
                // grows each star from 0 to 1.5 over the first 1500 ms.
                confetti.modifiers.add(new AlphaModifier(255, 0, timeToLive - 2000L, timeToLive, fadeInterpolator));
                confetti.modifiers.add(new ScaleModifier(0.0F, 1.5F, 0L, 1500L));
                LinearInterpolator animationInterpolator = new LinearInterpolator();

                // The emitter bounds are the view's window position made relative to the particle
                // parent. Each axis picks an edge, the full span or the midpoint, depending on
                // gravity. Example: a view 200 px wide at window x 100 under a parent at x 0 gives
                // 200 for both X bounds in the midpoint branch, or 100 to 300 in the span branch.
                int[] location = new int[2];
                view.getLocationInWindow(location);

                if (confetti.hasGravity(Gravity.CENTER, Gravity.LEFT)) {
                    confetti.emitterXMax = confetti.emitterXMin = location[0] - confetti.parentLocation[0];
                } else if (confetti.hasGravity(Gravity.CENTER, Gravity.RIGHT)) {
                    confetti.emitterXMin = view.getWidth() + location[0] - confetti.parentLocation[0];
                    confetti.emitterXMax = confetti.emitterXMin;
                } else if (!confetti.hasGravity(Gravity.CENTER, Gravity.CENTER_HORIZONTAL)) {
                    confetti.emitterXMin = location[0] - confetti.parentLocation[0];
                    confetti.emitterXMax = view.getWidth() + location[0] - confetti.parentLocation[0];
                } else {
                    confetti.emitterXMin = view.getWidth() / 2 + location[0] - confetti.parentLocation[0];
                    confetti.emitterXMax = confetti.emitterXMin;
                }

                if (confetti.hasGravity(Gravity.CENTER, Gravity.TOP)) {
                    confetti.emitterYMin = location[1] - confetti.parentLocation[1];
                    confetti.emitterYMax = confetti.emitterYMin;
                } else if (confetti.hasGravity(Gravity.CENTER, Gravity.BOTTOM)) {
                    confetti.emitterYMin = view.getHeight() + location[1] - confetti.parentLocation[1];
                    confetti.emitterYMax = confetti.emitterYMin;
                } else if (!confetti.hasGravity(Gravity.CENTER, Gravity.CENTER_VERTICAL)) {
                    confetti.emitterYMin = location[1] - confetti.parentLocation[1];
                    confetti.emitterYMax = view.getHeight() + location[1] - confetti.parentLocation[1];
                } else {
                    confetti.emitterYMin = view.getHeight() / 2 + location[1] - confetti.parentLocation[1];
                    confetti.emitterYMax = confetti.emitterYMin;
                }

                // Emission is set up by hand as a single burst. The counter is reset, emittingTime
                // equals the lifetime, and up to 10 particles (fewer if maxParticles is smaller)
                // are activated at time 0.
                confetti.activatedParticles = 0;
                confetti.emittingTime = confetti.timeToLive;
                for (int i = 0; i < 10 && i < confetti.maxParticles; i++) {
                    confetti.activateParticle(0L);
                }
                // A new ParticleField is added to the parent view and draws the activeParticles
                // list itself, so the particles activated above appear on the first frame.
                ParticleField particleField = confetti.drawingView = new ParticleField(confetti.parentView.getContext());
                confetti.parentView.addView(particleField);
                confetti.drawingView.particles = confetti.activeParticles;
                long duration = confetti.timeToLive;
                // The animator counts linearly from 0 to timeToLive over timeToLive ms, so its
                // value equals the elapsed milliseconds. ParticleUpdateListener receives each tick
                // and ParticleEndListener receives the end.
                confetti.animator = ValueAnimator.ofInt(0, (int) duration);
                confetti.animator.setDuration(duration);
                confetti.animator.addUpdateListener(new ParticleUpdateListener(confetti));
                confetti.animator.addListener(new ParticleEndListener(confetti));
                confetti.animator.setInterpolator(animationInterpolator);
                confetti.animator.start();

                // The list is re-read from storage before the position is appended, so the save
                // keeps any entries written since onCreate. The grid is then redrawn to show the
                // item as available.
                lockedThemes = lockedThemeStore.getList("LOCKED_THEME_MAIN");
                lockedThemes.add(position);
                lockedThemeStore.saveList("LOCKED_THEME_MAIN", lockedThemes);
                themeAdapter.notifyDataSetChanged();
                // SelectThemeUnlockedToast runs 500 ms later through a Handler on the thread that
                // delivered this callback.
                new Handler().postDelayed(new SelectThemeUnlockedToast(SelectThemeActivity.this), 500L);
                awaitingReward = false;
            } else {
                // Reached when the ad closes without onRewarded having fired.
                Toast.makeText(SelectThemeActivity.this, "Unlock to Watch Full Video", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Loaded: hides the spinner and shows the ad only if it still reports itself as
            // loaded.
            loadingDialog.dismiss();
            RewardedVideoAd rewardedVideoAd = rewardedAd;
            if (rewardedVideoAd != null) {
                boolean loaded;
                loaded = rewardedVideoAd.isLoaded();
                if (loaded) {
                    RewardedVideoAd adToShow = rewardedAd;
                    adToShow.show();
                }
            }
        }

        @Override
        public void onRewarded(RewardItem reward) {
            // Only records the reward; the unlock itself waits for the close callback.
            awaitingReward = true;
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before destroy, so no later ad callback reaches this finished
        // activity.
        RewardedVideoAd rewardedVideoAd = this.rewardedAd;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.setRewardedVideoAdListener(null);
            rewardedVideoAd.destroy(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RewardedVideoAd rewardedVideoAd = this.rewardedAd;
        if (rewardedVideoAd != null) {
            // pause and resume are forwarded to the ad SDK; nothing happens when no ad has been
            // created.
            rewardedVideoAd.pause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardedVideoAd rewardedVideoAd = this.rewardedAd;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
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
        lockedThemeStore = new ListPreferences(this);


        // Positions 0 and 1 are appended and saved on every creation, so the first two themes are
        // usable even on first launch.
        lockedThemes = lockedThemeStore.getList("LOCKED_THEME_MAIN");
        lockedThemes.add(0);
        lockedThemes.add(1);


        lockedThemeStore.saveList("LOCKED_THEME_MAIN", lockedThemes);


        try {
            // One grid cell is created per entry in the "theme" asset folder, and a cell's
            // position becomes the theme index passed on. If listing fails, the stack trace is
            // printed and the grid gets no adapter.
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
                // Membership is checked against a fresh read of storage, so an unlock saved by the
                // reward callback counts immediately.
                if (lockedThemeStore.getList("LOCKED_THEME_MAIN").contains(position)) {
                    // theme unlocked
                    if (position == 0) {
                        // Both branches do the same work. They set
                        // VideoEditorActivity.selectedTheme, clear savingDone, and colour both
                        // lyric text views black for position 4 and white otherwise. They then
                        // return RESULT_OK and finish.
                        VideoEditorActivity.selectedTheme = position;
                        VideoEditorActivity.savingDone = false;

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
                        VideoEditorActivity.selectedTheme = position;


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
                    // Builds the unlock prompt. WATCH runs SelectThemeUnlockTask with the tapped
                    // view and position, CANCEL runs SelectThemeDismissCallback, and cancelable is
                    // set true.
                    lockDialog = new dialog.LockDialog.Builder(SelectThemeActivity.this);
                    lockDialog.iconRes = R.drawable.lock_unlock;
                    lockDialog.cancelable = true;
                    lockDialog.negativeText = "CANCEL";
                    lockDialog.positiveText = "WATCH";

                    lockDialog.positiveListener = new SelectThemeUnlockTask(SelectThemeActivity.this, view, position);

                    lockDialog.negativeListener = new SelectThemeDismissCallback(SelectThemeActivity.this);
                    lockDialog.show();
                }
            }
        });
    }
}
