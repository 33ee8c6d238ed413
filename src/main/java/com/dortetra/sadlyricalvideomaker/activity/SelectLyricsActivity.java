/*
 * Hosts a pager of song fragments and plays a chosen song in a preview dialog before opening the
 * editor for the selected theme. The player, the handler loop that refreshes the dialog's times
 * and seek bar, the dialog views and the host activity are all static. That lets showSelectedSong
 * run without an instance, but only after onCreate has set hostActivity and created the player. An
 * interstitial ad may show before leaving, navigationState records whether the song OK button (0)
 * or back (1) triggered it, and LyricsThemeNavigator receives the ad's events.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import state.AppState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.editor.overlay.BackPressClick;
import app.editor.overlay.LoadingTextHider;
import app.editor.overlay.LyricsThemeNavigator;
import app.editor.overlay.PlayButtonResetListener;
import app.editor.overlay.TabSelectClick;

import app.gallery.SongPagerAdapter;

import settings.ThemeSettings;

import util.TextUtil;

public class SelectLyricsActivity extends BaseActivity {
    public ViewPager viewPager;
    public ArrayList <ImageView> pageButtons = new ArrayList<>();
     public ImageView backButton;
    public SongPagerAdapter pagerAdapter;
    /**
     * Loaded in onCreate; once it has finished loading, it is shown in place of direct navigation.
     */
    public static InterstitialAd interstitialAd;
    public static int navigationState;
    public static MediaPlayer mediaPlayer;
    public  FrameLayout adContainer;
    public  AdView bannerAd;
    public static Activity hostActivity;
    public static Dialog adDialog;
    public static ImageView playPauseButton;
    public static TextView endTimeView;
    public static TextView startTimeView;
    public static SeekBar playerSeek;
    /**
     * A no-argument Handler binds to the Looper of the thread that runs this class's static
     * initializer.
     */
    public static Handler handler = new Handler();
    public static Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }};
    /**
     * Reads the duration and position in milliseconds, shows them as minutes and seconds, and
     * reposts itself every 10 ms, so the loop runs until progressUpdater is removed from the
     * handler.
     */
    public static void updateProgress() {
        int totalTime = mediaPlayer.getDuration();
        int currentTime = mediaPlayer.getCurrentPosition();
        // Seconds are total seconds minus whole minutes: 125000 ms gives 2 minutes and 125 - 120 =
        // 5 seconds, shown as 02:05.
        String totalTimeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(totalTime),
                TimeUnit.MILLISECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
        String currentTimeText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(currentTime),
                TimeUnit.MILLISECONDS.toSeconds(currentTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentTime)));
        startTimeView.setText(currentTimeText);
        endTimeView.setText(totalTimeText);
        // The seek bar's max is the duration, so its progress is in milliseconds too.
        playerSeek.setProgress(mediaPlayer.getCurrentPosition());
        handler.postDelayed(progressUpdater,10);
    }


    /**
     * Each call builds a new dialog and rebinds the static views to it, so updateProgress and the
     * listeners always refer to the latest dialog.
     */
    public static void  showSelectedSong(String songName){
        final Dialog selectSongDialog = new Dialog(hostActivity);
        selectSongDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectSongDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectSongDialog.setContentView(R.layout.selected_song_dialog);
        LinearLayout mainLayout = selectSongDialog.findViewById(R.id.mainlay);
        TextView selectedSongTitle = selectSongDialog.findViewById(R.id.title);
         selectedSongTitle.setText(songName);
        selectedSongTitle.setTypeface(null);
        startTimeView = selectSongDialog.findViewById(R.id.start_time);
        endTimeView = selectSongDialog.findViewById(R.id.end_time);
        playPauseButton =selectSongDialog.findViewById(R.id.play_pause);
        playerSeek = selectSongDialog.findViewById(R.id.player_seek);
        ImageView playPause = playPauseButton;
        // Resetting returns the player to idle so a new data source can be set, and removing the
        // callback stops the earlier refresh loop before a new one starts.
        if (mediaPlayer != null) {
             mediaPlayer.reset();
             handler.removeCallbacks(progressUpdater);
          }
        try {
             // prepare runs synchronously on the calling thread; if any step throws, the trace is
             // printed and the dialog still opens without a prepared song.
             mediaPlayer.setDataSource(AppState.songPath);
             mediaPlayer.prepare();
             mediaPlayer.setVolume(1f, 1f);
             mediaPlayer.setOnCompletionListener(new PlayButtonResetListener(playPause));
             playerSeek.setMax(mediaPlayer.getDuration());
             // The first call starts the refresh loop for this song.
             updateProgress();
              } catch (Exception e) {
             e.printStackTrace();
           }
        final Button cancelSong = selectSongDialog.findViewById(R.id.cancel);
        Button okSong = selectSongDialog.findViewById(R.id.ok);
        selectSongDialog.show();
         playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between pause and play, and the icon shows the action a tap would take
                // next.
                if (mediaPlayer.isPlaying()) {
                     mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play_button);
                      } else {
                     mediaPlayer.start();
                     playPauseButton.setImageResource(R.drawable.pause_button);
                 }
            }
        });
        playerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Only user drags seek the player, so the loop's own setProgress calls do not seek.
               if (fromUser) {
                    mediaPlayer.seekTo(progress);
                   }
              }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

               }
          });
        cancelSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSongDialog.cancel();
               }
          });
        okSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad shows so the ad's listener can tell this path from back, which
                // sets 1.
                navigationState = 0;
                selectSongDialog.cancel();

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                 String selectedTheme = ThemeSettings.selectedTheme;
                 // == compares references; string literals are interned, so a branch runs when
                 // selectedTheme was assigned from the same literal, and any other value starts no
                 // activity.
                 if (selectedTheme == "THEME_0") {
                        hostActivity.startActivity(new Intent(hostActivity, VideoEditorActivity.class));
                    } else if (selectedTheme == "THEME_1") {
                        hostActivity.startActivity(new Intent(hostActivity, VideoEditorActivityTheme1.class));
                    } else if (selectedTheme == "THEME_2") {
                        hostActivity.startActivity(new Intent(hostActivity, VideoEditorActivityTheme2.class));
                    } else if (selectedTheme == "THEME_3") {
                        hostActivity.startActivity(new Intent(hostActivity, VideoEditorActivityTheme3.class));
                    }
                 }
            }
        });
        // Acts as a tap: a freshly prepared player is not playing, so playback starts and the
        // button shows the pause icon.
        playPauseButton.performClick();
        // OK and the cancel button both call cancel, which also fires this listener, as does back;
        // every way out of the dialog therefore resets the player and stops the refresh loop.
        selectSongDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mediaPlayer != null) {
                   mediaPlayer.reset();
                   handler.removeCallbacks(progressUpdater);
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lyrics);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // With cancelable false, back and outside touches do not dismiss the ad dialog.
        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.ad_dialog_layout);
        adDialog.setCancelable(false);
        // Stored statically for showSelectedSong, which has no instance of its own.
        hostActivity = this;
        viewPager = findViewById(R.id.viewpager);
        adContainer = findViewById(R.id.ad_view_container);

        // Posted so it runs after layout, when the container's width is usually known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create the banner with the unit ID.
                bannerAd = new AdView(SelectLyricsActivity.this);
                bannerAd.setAdUnitId(getString(R.string.admob_banner_ads));

                adContainer.removeAllViews();
                adContainer.addView(bannerAd);

                // Determine the screen width to use for the ad width.
                DisplayMetrics outMetrics = TextUtil.getDisplayMetrics(getWindowManager().getDefaultDisplay());

                float widthPixels = adContainer.getWidth();

                // If the ad hasn,t been laid out, default to the full screen width.
                if (widthPixels == 0) {
                    widthPixels = outMetrics.widthPixels;
                }

                // Converts pixels to dp for the adaptive size; for example, 1080 px at density
                // 2.625 gives 411 dp.
                int adWidth = (int) (widthPixels / outMetrics.density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SelectLyricsActivity.this,adWidth);
                bannerAd.setAdSize(adSize);

                // Create the ad request and load the ad.
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                bannerAd.loadAd(adRequest);

                bannerAd.setAdListener(new LoadingTextHider(SelectLyricsActivity.this));

            }
        });
        pagerAdapter = new SongPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The offscreen page limit follows the number of page buttons, and each button gets a
        // TabSelectClick with its own index.
        viewPager.setOffscreenPageLimit(pageButtons.size());

        for (int i = 0; i < pageButtons.size(); i++) {
            pageButtons.get(i).setOnClickListener(new TabSelectClick(SelectLyricsActivity.this, i));
        }

        backButton = findViewById(R.id.back);
        TextView mainTitle = findViewById(R.id.title);
        RelativeLayout mainLayout = findViewById(R.id.main);

        backButton.setOnClickListener(new BackPressClick(this));
        // Created after showSelectedSong's first possible use only if fragments call it before
        // onCreate ends; its null check would not prevent that. An earlier screen's player is
        // released first.
        if (mediaPlayer != null) mediaPlayer.release();
        // The new player stays idle until showSelectedSong sets a data source.
        mediaPlayer = new MediaPlayer();

        // Loading starts here so the ad may be ready by the time the user confirms a song or
        // presses back.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new LyricsThemeNavigator(this));
    }
    @Override
    public void onBackPressed() {
        // Marks the back path before the ad shows; without a loaded ad, the screen just finishes.
        navigationState = 1;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
             interstitialAd.show();
        } else {
            finish();
          }
    }
}
