/*
 * Builds the lyric video editor screen, running a timed preview and an off-screen frame capture
 * side by side. The preview plays the chosen song, steps the mask through the temp "dd" images and
 * animates a rainbow span over the lyrics. Meanwhile `CaptureFramesTask` draws the hidden
 * `saveLayout` into 34 bitmaps per round. `SaveFramesTask` writes them as numbered "anim" JPEGs
 * and picks the next round's image from `savedCount` until 272 frames exist, then may start
 * `ExportVideoTask`. `onCreate` sets up views and reads files, `onResume` starts capture from
 * zero, and `onPause` cancels it and deletes frames through `reset`.
 */
package com.dortetra.sadlyricalvideomaker.theme3;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.BannerAdSetupTask;
import app.editor.ColorPickerConfirmListener;
import app.editor.DialogCancelListener;
import app.editor.DialogDismissListener;
import app.editor.IgnoreCaseComparator;
import app.editor.IgnoreCaseStringComparator;
import app.editor.LyricsDialogListener;
import app.editor.RenameDialogListener;
import app.editor.SaveNameConfirmListener;
import app.editor.StaticTextAnimationListener;
import app.shape.text.RainbowTextStyle;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.dortetra.sadlyricalvideomaker.textanimation.PorterShapeImageView;

import storage.AppDirs;

import util.TextUtil;

import base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import state.AppState;
import prefs.Preferences;

import com.google.android.gms.ads.AdView;
import video.export.ExportVideoTask;

/**
 * Several members are static: the frame list, the two lyric views, the ad dialog, the pause and
 * save flags, the video name and the screen size. They outlive this instance and are shared with
 * any other code that reads them.
 */
public class VideoEditorActivityTheme3 extends BaseActivity {
    /**
     * Exposes `RainbowTextStyle.offset` as a `Float` property, so `ObjectAnimator` can drive it
     * directly. Both the preview and save animators sweep it from 0 to 100 through this one
     * property.
     */
    public static final Property<RainbowTextStyle, Float> COLOR_SPAN_FLOAT_PROPERTY =
            new Property<RainbowTextStyle, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
                @Override
                public Float get(RainbowTextStyle span) {
                    return span.offset;
                }

                @Override
                public void set(RainbowTextStyle span, Float offset) {
                    span.offset = offset;
                }
            };
    /**
     * Static hand-off between the two tasks. `CaptureFramesTask.onPostExecute` fills it and
     * `SaveFramesTask.onPreExecute` copies it. `reset`, `startCaptureRound` and the save task
     * clear it, so it only holds frames between one capture round and the next save.
     */
    public static ArrayList<Bitmap> frameBitmaps = new ArrayList<>();
    public static TextView lyricsView;
    public static TextView saveLyricsView;
    public static Dialog adDialog;
    /**
     * True from `onPause` until `onResume`'s posted restart, or until a style or colour click.
     * While it is true, `startCaptureRound` resets instead of capturing, so no round starts in the
     * background.
     */
    public static boolean isPaused;
    public CaptureFramesTask captureTask;
    public SaveFramesTask saveTask;
    public ImageView previewImage;
    public MediaPlayer mediaPlayer;
    public ImageView playPauseButton;
    public Handler handler = new Handler();
    /**
     * Index into `imagePaths` for the preview slideshow. `playMusic` sets it back to 0 and
     * `showNextImage`'s delayed runnable advances it.
     */
    public int currentImage;
    public RelativeLayout relLayout, saveLayout, addLayout;
    /**
     * Opaque ARGB colour that seeds the colour picker's centre, SV bar and opacity bar each time
     * the dialog opens.
     */
    public int selectedColor = 0xff80ff00;
    public PorterShapeImageView maskImage;
    public LinearLayout jumpEffectLayout, themeLayout;
    public Preferences preferences;
    public LinearLayout saveJumpEffectLayout;
    public LinearLayout musicLayout;
    public CircleProgressbar progressBar;
    public TextView progressText;
    /**
     * Reused for both directory listings in `onCreate`, so after setup it holds the entries of the
     * temp folder listed second.
     */
    public File[] files = null;
    /**
     * Absolute paths of temp files whose names contain "dd"; these are the mask images for both
     * preview and capture. Their count drives the slide duration and the capture schedule.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Absolute paths of earlier "anim" frames found in the temp/temp folder when the screen is
     * built.
     */
    public ArrayList<String> animPaths = new ArrayList<>();
    public RelativeLayout colorLayout;
    public RelativeLayout saveColorLayout;
    public ImageView doneButton;
    public LinearLayout setStyleLayout, setColorLayout;
    public PorterShapeImageView saveMaskImage;
    public ArrayList<String> lyricList = new ArrayList<>();
    public ArrayList<String> audioFiles = new ArrayList<>();
    public RelativeLayout containLayout;
    public ImageView backButton;
    public static String videoName;
    public TextView saveTitleText, titleText;
    public Animation shake, saveShake;
    public int imageCount;
    /**
     * Milliseconds each image stays on screen in the preview; set once in `onCreate` from
     * `imageCount`.
     */
    public long imageDuration;
    public String lyricsText;
    public StringBuilder textBuilder;
    public String currentLine, newTitle, lyricsCopy;
    public StringBuilder copyBuilder;
    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    public static final int SELECT_FONTSTYLE_REQUEST = 999;
    public CountDownTimer progressTimer;
    public CountDownTimer timer;
    public Dialog progressDialog;
    /**
     * `isSaveComplete` becomes true only when 272 frames have been written. After that, `reset`
     * and `onResume` leave the frames alone. Both flags are cleared in `onCreate`. `saveRequested`
     * decides whether completion starts the export and whether the progress dialog is shown or
     * torn down on resume and pause.
     */
    public static boolean isSaveComplete, saveRequested;

    public ObjectAnimator textAnimator, previewAnimator, titleAnimator, saveTitleAnimator;
    public File lyricsFile;
    public static int screenWidth, screenHeight;

    /**
     * Back first closes the `frameLayout1` overlay if it is visible. Otherwise it stops playback,
     * cancels capture, deletes temp frames and closes the screen. `finish` only schedules the
     * close, so the calls after it still run.
     */
    @Override
    public void onBackPressed() {


            if (findViewById(R.id.frameLayout1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.frameLayout1).setVisibility(View.GONE);
            } else if (findViewById(R.id.frameLayout1) != null) {
                finish();
                pausePlayback();
                reset();
                ActivityUtil.finishAll();
               finish();
            }
    }

    public String[] songNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_theme3);
        preferences = new Preferences(VideoEditorActivityTheme3.this);



        // The raw pixel size is kept statically; layout sizes below scale against a 1080 by 1920
        // design. For example, on a 720 px wide screen, 70 × 720 / 1080 gives 46 px in integer
        // division.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        // Both lists are cleared first so a rebuilt activity does not append duplicate paths to
        // the previous ones.
        animPaths.clear();
        imagePaths.clear();
        // The temp/temp folder holds captured "anim" frames; it is the same folder `ClearTempTask`
        // deletes and `SaveFramesTask` writes into.
        File directory = new File(
                (new StringBuilder(String.valueOf(AppDirs.getBaseDir()))).append(File.separator).append(getString(R.string.app_name)).append(File.separator).append(getString(R.string.temp_folder)).append("/temp").toString());
        // `listFiles` is only called on an existing directory. The loop walks backwards, but the
        // sort that follows sets the final order.
        if (directory.isDirectory()) {
            files = directory.listFiles();
            for (int i = files.length - 1; i >= 0; i--)
                if (files[i].getName().contains("anim"))
                    animPaths.add(files[i].getAbsolutePath());
            Collections.sort(animPaths, new IgnoreCaseComparator(VideoEditorActivityTheme3.this));
        }
        // The parent temp folder holds the "dd" source images. Its subfolder "temp" is also listed
        // here, but its name does not contain "dd".
        File folder = new File(String.valueOf(AppDirs.getBaseDir()) + File.separator + getString(R.string.app_name) + File.separator + getString(R.string.temp_folder));
        if (folder.isDirectory()) {
            files = folder.listFiles();
            for (int i = files.length - 1; i >= 0; i--)
                if (files[i].getName().contains("dd"))
                    imagePaths.add(files[i].getAbsolutePath());
            // Slide order, and so which image index `startCaptureRound` receives, comes from this
            // comparator's ordering of the paths.
            Collections.sort(imagePaths, new IgnoreCaseStringComparator(VideoEditorActivityTheme3.this));
        }


        maskImage = findViewById(R.id.dMaskMain);
        colorLayout=findViewById(R.id.set_color_relative);

        themeLayout = findViewById(R.id.theme);
        titleText = findViewById(R.id.edittext);
        jumpEffectLayout = findViewById(R.id.dJumpEffect);
        adContainer = findViewById(R.id.ad_view_container);
        LinearLayout addShayari = findViewById(R.id.add_shayari);
        // Tapping the theme area opens a rename dialog, and the music area opens a lyrics dialog;
        // both are handled by listener classes given this activity.
        themeLayout.setOnClickListener(new RenameDialogListener(this));




        musicLayout = findViewById(R.id.music);
        musicLayout.setOnClickListener(new LyricsDialogListener(this));
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        saveMaskImage = findViewById(R.id.save_dMaskMain);
        saveJumpEffectLayout = findViewById(R.id.save_dJumpEffect);
        saveLyricsView = findViewById(R.id.save_dLyricsText);
        saveColorLayout=findViewById(R.id.save_set_color_relative);
        saveTitleText=findViewById(R.id.save_edittext);
        saveShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        lyricsView = findViewById(R.id.dLyricsText);
        // `imageCount` is fixed here, and `imagePaths` is not refilled afterwards. Every later
        // `imageCount - 1` lookup and the `SaveFramesTask` switch rely on this value.
        imageCount = imagePaths.size();
        // Ad setup is posted, so it runs after the container has gone through layout.
        adContainer.post(new BannerAdSetupTask(this));
        // Each lyric image gets an equal slice of a 30 second preview, e.g. 5 images give 6000 ms
        // each. An empty "dd" list makes imageCount zero and this division throws
        // ArithmeticException before the screen finishes building.
        imageDuration = 30000 / imageCount;
        System.out.println("DD-Duration->" + imageDuration);
        // Static, non-cancelable dialog built from the ad layout. It is only built here; showing
        // it is left to other code.
        adDialog = new Dialog(VideoEditorActivityTheme3.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.ad_dialog_layout);
        adDialog.setCancelable(false);
        TextView title = findViewById(R.id.title);

        relLayout = findViewById(R.id.rel);
        saveLayout = findViewById(R.id.save_lay);
        addLayout = findViewById(R.id.add_lay2);
        containLayout=findViewById(R.id.contain_lay);
        playPauseButton = findViewById(R.id.play_pause);
        previewImage = findViewById(R.id.image_preview);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        setStyleLayout=findViewById(R.id.set_style);
        setColorLayout=findViewById(R.id.set_color);



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Passing `null` sets the default typeface; a chosen font replaces it in
        // `onActivityResult`.
        lyricsView.setTypeface(null);

        // One player serves the whole screen. `playMusic` and `pausePlayback` both call `reset` on
        // it, and `onDestroy` releases it, after which it must not be touched.
        mediaPlayer = new MediaPlayer();
        // Pausing goes through `pausePlayback`, which resets the player. Pressing play again
        // therefore reloads the song and restarts both the audio and the slideshow from the
        // beginning, not from the pause point.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    playMusic();
                    playPauseButton.setImageResource(R.drawable.pause_button);
                }
            }
        });
        // Stops the preview and cancels any capture, deleting its frames, before opening the font
        // picker. The chosen font comes back through `onActivityResult`, and capture restarts from
        // zero in `onResume`.
        setStyleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPaused = false;
                reset();
                pausePlayback();
                startActivityForResult(new Intent(VideoEditorActivityTheme3.this.getApplicationContext(), SelectFontStyleActivityTheme3.class), SELECT_FONTSTYLE_REQUEST);
            }
        });
        // Only the preview is paused here. No `reset` is called, so a capture round in progress
        // keeps running while the picker is open.
        setColorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPaused = false;
                pausePlayback();
                openColorDialog();
            }
        });
        // Preview playback stops before the save-name dialog opens; capture is not touched.
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pausePlayback();
                openSaveDialog();
            }
        });
        // Both masks start on the last image. An empty image list throws
        // `IndexOutOfBoundsException` here, which is caught and printed.
        try {
            setImagePath(imagePaths.get(imageCount - 1), saveMaskImage);
            setImagePath(imagePaths.get(imageCount - 1), maskImage);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(70 * screenWidth / 1080, 70 * screenHeight / 1920);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(40 * screenWidth / 1080, 0, 0, 0);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(70 * screenWidth / 1080, 70 * screenHeight / 1920);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.setMargins(0, 0, 40 * screenWidth / 1080, 0);


        // `saveLayout` is forced square at screen width, so every captured frame is that size. On
        // a 1080 px wide screen, each frame is 1080 × 1080.
        android.widget.RelativeLayout.LayoutParams saveParams = new android.widget.RelativeLayout.LayoutParams(screenWidth, screenWidth);
        saveLayout.setLayoutParams(saveParams);
        RelativeLayout.LayoutParams parentParams=new RelativeLayout.LayoutParams(150*screenWidth/1080,150*screenHeight/1920);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams videoIconParams=new RelativeLayout.LayoutParams(163*screenWidth/1080,167*screenHeight/1920);
        videoIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // One params object is shared by three views, so all three are square at screen width and
        // centred in their parents.
        RelativeLayout.LayoutParams squareParams=new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        squareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(squareParams);
        containLayout.setLayoutParams(squareParams);
        addLayout.setLayoutParams(squareParams);


        // A height of 0 with weight 8 lets the parent `LinearLayout` share its height out by
        // weight.
        LinearLayout.LayoutParams relParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        relParams.weight=8;
        relLayout.setLayoutParams(relParams);

        // `lyricsFile` stays null when `AppState` has no path. In that case `playMusic` is not
        // called here and `onResume` never starts capture.
        if (AppState.lyricsPath!=null) {
           lyricsFile = new File(AppState.lyricsPath);
        }
        if (lyricsFile != null)
        {

            // The same file is read twice into two builders. `lyricsText` feeds the preview view
            // and `lyricsCopy` feeds the save view.
            textBuilder = new StringBuilder();
            copyBuilder = new StringBuilder();
            try
            {
                // Line breaks are dropped; each lyrics line ends with a space.
                BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
                while ((currentLine = br.readLine()) != null)
                {
                    textBuilder.append(currentLine);
                }
                br.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                // A read failure in either pass is only printed, leaving that builder with
                // whatever lines were read before the error.
                BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
                while ((currentLine = br.readLine()) != null)
                {
                    copyBuilder.append(currentLine);
                }
                br.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            lyricsText = textBuilder.toString();
            lyricsCopy = copyBuilder.toString();

            // Starts the song and the preview slideshow; both need `lyricsText` to be set first,
            // because `showNextImage` builds its span from it.
            playMusic();
        }
        else
        {
            Toast.makeText(VideoEditorActivityTheme3.this, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
        }
        // Every fresh screen starts with no save requested and none complete, so `onResume` will
        // capture from zero.
        saveRequested = false;
        isSaveComplete = false;
        // A second non-cancelable ad-layout dialog, with a transparent background and the wide
        // style; like `adDialog`, it is only built here.
        interstitialDialog = new Dialog(VideoEditorActivityTheme3.this, R.style.WideDialog);
        interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        interstitialDialog.setContentView(R.layout.ad_dialog_layout);
        interstitialDialog.setCancelable(false);
    }

    /**
     * Clears the mask animations in all cases. It tears down the capture pipeline only while the
     * save is incomplete, so 272 finished frames survive later pauses and back presses.
     */
    public void reset() {
        try {
            maskImage.clearAnimation();
            saveMaskImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSaveComplete) {
            // Removing every message on the shared handler also stops the preview's delayed image
            // steps.
            handler.removeCallbacksAndMessages(null);
            frameBitmaps.clear();
            if (captureTask != null)
                captureTask.cancel(true);
            if (saveTask != null)
                saveTask.cancel(true);
            // Deleting temp/temp removes any frames already written. Because of this,
            // `restartSlideshow` resets `savedCount` to 0 before capturing again.
            new ClearTempTask().execute();
            Log.e("SavedImage", "Reset...!");
        }
    }

    /**
     * Deletes the temp/temp frame folder recursively off the UI thread through
     * `StartActivity.deleteRecursive`.
     */
    public class ClearTempTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... params) {

            StartActivity.deleteRecursive(new File(String.valueOf(AppDirs.getBaseDir()) + "/"
                    + getResources().getString(R.string.app_name) + "/" + getString(R.string.temp_folder) + "/temp"));

            return null;
        }
    }

    public Dialog interstitialDialog;

    /**
     * Shows a timed progress dialog that estimates rather than measures the save. Each one-second
     * tick shows elapsed seconds as a percentage until `AppState.saved` becomes true.
     */
    public void showProgressDialog() {

            progressDialog = new Dialog(VideoEditorActivityTheme3.this, R.style.WideDialog);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.savepro_dialog);
            progressDialog.setCancelable(false);
            TextView title = progressDialog.findViewById(R.id.title);

            progressText = progressDialog.findViewById(R.id.txt_pro);
            title.setTypeface(null);
            progressText.setTypeface(null);

            progressBar = progressDialog.findViewById(R.id.pro_seek);

            progressBar.setMaxProgress(100f);

            // 140 000 ms with 1000 ms ticks gives up to 140 ticks. Only elapsed values up to 99
            // are shown, so the display stops at 99% after about 99 s.
            int time = 140000;
            // `timer` and `progressTimer` refer to the same `CountDownTimer`; `onPause` cancels it
            // through `progressTimer`.
            progressTimer = (timer = new CountDownTimer(time, 1000) {

                @Override
                public void onFinish() {
                    // When the countdown ends and the save is still running, the display holds at
                    // 99% instead of reaching 100.
                    if (!AppState.saved) {

                        progressText.setText("99%");
                        progressBar.setProgress(99);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: `millisUntilFinished` = 95 000 gives (140 000 − 95 000) / 1000 =
                    // 45, so the text becomes "45%" and the bar shows 45.
                    long elapsedSeconds = (140000 - millisUntilFinished) / 1000;
                    if (elapsedSeconds <= 99 && !AppState.saved) {
                        progressText.setText("" + elapsedSeconds);
                        // The number goes through the text view and back. The bar's stored
                        // progress then becomes the source for the final "%" label.
                        progressBar.setProgress(Integer.parseInt(progressText.getText().toString()));
                        progressText.setText(progressBar.getProgress() + "%");
                    }
                }
            }).start();

            progressDialog.show();

    }

    /**
     * Reloads the song from `AppState.songPath` and restarts the slideshow at image 0. Any
     * failure, such as a missing path, is only printed, and the slideshow is then not started.
     */
    public void playMusic() {
        try {
            // `MediaPlayer` must be in the idle state before `setDataSource`, and prepared before
            // `start`. `reset` then `setDataSource`, `prepare` and `start` follow that order from
            // any prior state.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppState.songPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // At song end the player rewinds and the mask returns to the last image. `isPlaying`
            // is now false, so the slideshow's next delayed step stops the chain.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.seekTo(0);
                    playPauseButton.setImageResource(R.drawable.play_button);
                    setImagePath(imagePaths.get(imageCount - 1), maskImage);

                }
            });
            // Restarting at 0 makes each play show the images from the first one.
            currentImage = 0;
            showNextImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures one round of 34 frames of `saveLayout` in the background, then hands them to a new
     * `SaveFramesTask`. Each `captureView` call sleeps 150 ms, so a round takes at least 34 × 150
     * = 5100 ms.
     */
    public class CaptureFramesTask extends AsyncTask {
        public ArrayList<Bitmap> frames;
        @Override
        public void onPreExecute() {
            // A fresh list per round; it is emptied and dropped after the frames move to the
            // shared static list.
            frames = new ArrayList<>();
            super.onPreExecute();
        }
        @Override
        public Object doInBackground(Object[] params) {
            // Cancellation is checked before each of the 34 frames. A round cancelled by `reset`
            // or a failed capture stops early.
            for (int i = 0; i < 34 && !isCancelled(); i++) {
                try {
                    // Each frame is about width × height × 4 bytes. For 1080 × 1080 that is 4 665
                    // 600 bytes, so a full round holds roughly 158 MB before it is saved.
                    lastFrame = null;
                    System.gc();
                    // Stops at a bitmap, or once a failed capture has cancelled this task.
                    while ((lastFrame=captureView(saveLayout)) == null && !isCancelled());
                    // After cancellation the loop can end with `lastFrame` still null, so a null
                    // entry can be added before the `for` condition stops the round.
                    frames.add(lastFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("DD->>Bitmap-" + e.toString());
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // `AsyncTask` calls `onCancelled` instead of this method for a cancelled task. Only a
            // round that was not cancelled starts a save.
            frameBitmaps.clear();
            frameBitmaps.addAll(frames);
            frames.clear();
            frames=null;
            // The save task is created on the UI thread from here. Saving and the next capture
            // round therefore take turns rather than overlapping.
            saveTask = new SaveFramesTask();
            saveTask.execute();
            super.onPostExecute(result);
        }
    }


    /**
     * Save Frames ASync Task
     */
    public class SaveFramesTask extends AsyncTask {

        // List of Bitamps
        public ArrayList<Bitmap> frames;

        /**
         * Copies the shared list into its own, so later clears of `frameBitmaps` do not remove
         * frames this task still has to write.
         */
        @Override
        public void onPreExecute() {

            frames = new ArrayList<>();
            frames.addAll(frameBitmaps);

            Log.e("SaveAsyc", "Start");
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {

            // A non-empty list is written frame by frame; an empty one restarts capture from the
            // beginning.
            if (frames.size() != 0) {

                for (int i = 0; i < frames.size(); i++) {
                    // A cancelled task skips the remaining frames without writing or recycling
                    // them.
                    if (!isCancelled()) {
                        Bitmap bitmap = frames.get(i);
                        String appDirPath = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name);
                        // The running savedCount numbers the file, so names stay in sequence
                        // across batches. It is incremented only after a successful write, so a
                        // failed frame reuses its number on the next try.
                        String fileName = TextUtil.buildFileName(new StringBuilder("anim"), savedCount, ".jpg");
                        String frameDirPath = new StringBuilder(appDirPath).append(File.separator).append(getString(R.string.temp_folder)).append("/temp").toString();
                        File bitmapDir = new File(frameDirPath);
                        // The folder is recreated if needed before every frame, because
                        // `ClearTempTask` may have deleted it.
                        bitmapDir.mkdirs();
                        File bitmapFile = new File(bitmapDir, fileName);
                        // A leftover file with the same number from an earlier capture is removed
                        // before writing.
                        if (bitmapFile.exists()) {
                            bitmapFile.delete();
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(bitmapFile);
                            // Each frame is written as a JPEG at quality 90, then recycled at once
                            // to free its pixel memory. The `Bitmap` objects in `frames` are
                            // unusable afterwards.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();
                            bitmap.recycle();
                            savedCount++;
                        } catch (Exception e) {
                            Log.e("#DEBUG", "  SaveBitmap  Save :   " + new StringBuilder("Failed").append(e.toString()).toString());
                        }
                    }
                }
            } else {
                Log.e("#DEBUG", "   SaveBitmap:  doInBackground:  start_saving");
                // An empty frame list means the capture produced nothing, so savedCount is
                // reset and capture restarts from the first image, on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restartSlideshow();
                    }
                });
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            // Picks the image for the next 34-frame round from `imageCount` and `savedCount`. A
            // full save is 8 rounds, 272 frames, split across the images. For `imageCount` 3,
            // rounds starting at 0, 34, 68 and 102 use image 0, those at 136 and 170 use image 1,
            // and those at 204 and 238 use image 2. A count that is not a multiple of 34 starts no
            // further round.
            frameBitmaps.clear();
            frames.clear();
            switch (imageCount) {
                case 1:
                    // 272 = 8 × 34 marks the end. The completion flag is set even without a save
                    // request, so a later request finds the frames ready.
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238 || savedCount == 204 || savedCount == 170
                            || savedCount == 136 || savedCount == 102 || savedCount == 68
                            || savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                case 2:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238 || savedCount == 204 || savedCount == 170) {
                        startCaptureRound(1);
                    } else if (savedCount == 136 || savedCount == 102 || savedCount == 68 || savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                case 3:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238 || savedCount == 204) {
                        startCaptureRound(2);
                    } else if (savedCount == 170 || savedCount == 136) {
                        startCaptureRound(1);
                    } else if (savedCount == 102 || savedCount == 68 || savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                case 4:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238) {
                        startCaptureRound(3);
                    } else if (savedCount == 204 || savedCount == 170) {
                        startCaptureRound(2);
                    } else if (savedCount == 136 || savedCount == 102) {
                        startCaptureRound(1);
                    } else if (savedCount == 68 || savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                case 5:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238) {
                        startCaptureRound(4);
                    } else if (savedCount == 204) {
                        startCaptureRound(3);
                    } else if (savedCount == 170 || savedCount == 136) {
                        startCaptureRound(2);
                    } else if (savedCount == 102 || savedCount == 68) {
                        startCaptureRound(1);
                    } else if (savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                case 6:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238 || savedCount == 204) {
                        startCaptureRound(5);
                    } else if (savedCount == 170) {
                        startCaptureRound(4);
                    } else if (savedCount == 136) {
                        startCaptureRound(3);
                    } else if (savedCount == 102) {
                        startCaptureRound(2);
                    } else if (savedCount == 68) {
                        startCaptureRound(1);
                    } else if (savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                case 7:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // request pro save completed
                            new ExportVideoTask(VideoEditorActivityTheme3.this, "9").execute();
                        }
                    } else if (savedCount == 238) {
                        startCaptureRound(6);
                    } else if (savedCount == 204) {
                        startCaptureRound(5);
                    } else if (savedCount == 170) {
                        startCaptureRound(4);
                    } else if (savedCount == 136) {
                        startCaptureRound(3);
                    } else if (savedCount == 102) {
                        startCaptureRound(2);
                    } else if (savedCount == 68) {
                        startCaptureRound(1);
                    } else if (savedCount == 34) {
                        startCaptureRound(0);
                    }
                    break;
                // Image counts outside 1 to 7 match no case, so no round follows the first save.
                default:
                    break;
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asset file names under "lyrics/"; it must be filled before `copyLyricFile` is called. A null
     * array raises a `NullPointerException`, which is caught and printed.
     */
    public String[] lyricNames;

    public void copyLyricFile(int position) {
        try {
            AssetManager assetManager = getAssets();
            // Copies the chosen asset to ".../mytxt.txt", overwriting any earlier copy, and points
            // AppState at it. position must be a valid index into lyricNames.
            if(lyricNames.length!=0){
                // Any failure, whether a bad index, a missing asset or an I/O error, is caught
                // below and leaves `AppState.lyricsPath` unchanged.
                InputStream inputStream = assetManager.open("lyrics/" + lyricNames[position]);

                String outputDirName = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name)
                        + "/" + getString(R.string.temp_folder);
                File outputDir = new File(outputDirName);

                // `mkdir` creates only the last folder, so the parent path must already exist.
                if (!outputDir.exists())
                    outputDir.mkdir();

                String filePath = outputDirName + "/mytxt.txt";
                OutputStream outStream = new FileOutputStream(filePath);

                // Copies in 1 KB chunks until `read` returns -1 at end of stream, writing only the
                // bytes read each time.
                byte[] buffer = new byte[1024];
                int length;

                while ((length = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                outStream.close();
                inputStream.close();
                // The path is published only after both streams close; a mid-copy failure keeps
                // the previous path.
                AppState.lyricsPath = outputDirName + "/mytxt.txt";
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the chosen asset from "songs/" to ".../mysong.mp3", overwriting any earlier copy,
     * then points `AppState.songPath` at it. It follows the same 1 KB copy loop and catch-all
     * handling as `copyLyricFile`.
     */
    public void copySongAsset(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (songNames.length != 0) {
                InputStream inputStream = assetManager.open("songs/" + songNames[position]);

                String outputDirName = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name)
                        + "/" + getString(R.string.temp_folder);
                File outputDir = new File(outputDirName);

                if (!outputDir.exists())
                    outputDir.mkdir();

                String filePath = outputDirName + "/mysong.mp3";
                OutputStream outStream = new FileOutputStream(filePath);

                byte[] buffer = new byte[1024];
                int length;

                while ((length = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                outStream.close();
                inputStream.close();
                // The static dialog on `SelectLyricsActivity` is dismissed before the path is set.
                // If that dismiss throws, the exception is caught and `songPath` keeps its old
                // value.
                SelectLyricsActivity.adDialog.dismiss();
                AppState.songPath = outputDirName + "/mysong.mp3";
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one preview slide and schedules the next. Each call sets the mask, restarts the
     * rainbow span and shake, then posts a step after `imageDuration`. The chain continues through
     * the handler rather than the call stack. With 5 images it covers 5 × 6000 ms = 30 s.
     */
    public void showNextImage() {
        setImagePath(imagePaths.get(currentImage), maskImage);
        final RainbowTextStyle rainbowTextStyle = new RainbowTextStyle(this);
        final SpannableString spannableString = new SpannableString(lyricsText);
        // The rainbow span is applied across the whole lyrics string;
        // `StaticTextAnimationListener` receives this `SpannableString` to redraw on each animator
        // tick.
        TextUtil.applySpan(lyricsText, spannableString, rainbowTextStyle, 0, 0);

        // The span offset sweeps 0 to 100 every 180 s and repeats forever; each tick re-applies
        // the span through the listener. The previous image's animator is ended first.
        if (previewAnimator != null) {
            previewAnimator.cancel();
        }
        previewAnimator = ObjectAnimator.ofFloat(rainbowTextStyle, COLOR_SPAN_FLOAT_PROPERTY, 0, 100);
        previewAnimator.setEvaluator(new FloatEvaluator());
        previewAnimator.addUpdateListener(new StaticTextAnimationListener(this,spannableString));
        previewAnimator.setInterpolator(new LinearInterpolator());
        previewAnimator.setDuration(180000);
        // you can change the repeat count as well
        previewAnimator.setRepeatCount(ValueAnimator.INFINITE);
        previewAnimator.start();
        jumpEffectLayout.startAnimation(shake);
        // The step only advances while the song plays. `pausePlayback` also removes it, so pausing
        // ends the chain.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mediaPlayer.isPlaying()) {

                    // The pre-increment moves to the next index first. After the last image, the
                    // mask stays on the final image and the button shows the play2 icon.
                    if (++currentImage < imagePaths.size()) {
                        showNextImage();
                    } else {

                        setImagePath(imagePaths.get(imageCount - 1), maskImage);
                        playPauseButton.setImageResource(R.drawable.play2);

                    }
                }
            }
        }, imageDuration);
    }

    /**
     * Number of JPEG frames written in the current capture. It names each file and decides the
     * next round in `SaveFramesTask`. It goes back to 0 only through `restartSlideshow`.
     */
    public int savedCount;

    /**
     * Begins capture from scratch at image 0; `reset` has usually deleted earlier frames first.
     */
    public void restartSlideshow() {
        savedCount = 0;
        startCaptureRound(0);
    }

    /**
     * Starts one 34-frame capture round showing the given image on the save layout. It must run on
     * the UI thread; each caller here does so from a posted runnable, `runOnUiThread` or
     * `onPostExecute`.
     */
    public void startCaptureRound(int imageIndex) {
        // In the background, the round is replaced by a full `reset`. This cancels any running
        // tasks and deletes frames instead of capturing.
        if (isPaused) {
            reset();
            return;
        }
        try {
            maskImage.clearAnimation();
            saveMaskImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task starts before the image and text below are set. Its first draw is posted back
        // to this same UI thread, though, so it cannot run until this method has returned with
        // them applied.
        frameBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        // imagePaths.get(imageIndex) requires imageIndex < imageCount; the callers in SaveFramesTask
        // keep imageIndex within that range for counts 1 to 7.
        setImagePath(imagePaths.get(imageIndex), saveMaskImage);
        // saveTitleText is only ever made visible here; the else branch would throw
        // NullPointerException if reached.
        if (saveTitleText != null) {
            saveTitleText.setVisibility(View.VISIBLE);
        } else {
            saveTitleText.setVisibility(View.INVISIBLE);
        }
        // The save view gets its own span and animator from `lyricsCopy`, separate from the
        // preview's.
        final RainbowTextStyle rainbowTextStyle = new RainbowTextStyle(this);
        final SpannableString spannableString = new SpannableString(lyricsCopy);


        TextUtil.applySpan(lyricsCopy, spannableString, rainbowTextStyle, 0, 0);
        // The previous batch's endless animation is ended first.
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        textAnimator = ObjectAnimator.ofFloat(rainbowTextStyle, COLOR_SPAN_FLOAT_PROPERTY, 0, 100);
        textAnimator.setEvaluator(new FloatEvaluator());
        // Setting the text on every tick makes the changed span offset show on the save layout, so
        // successive captures catch the colour sweep.
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                saveLyricsView.setText(spannableString);
            }
        });
        textAnimator.setInterpolator(new LinearInterpolator());
        // 180 000 ms per 0 to 100 sweep, repeated forever. A 34-frame round of about 5 s therefore
        // covers only a few offset units.
        textAnimator.setDuration(180000);
        // you can change the repeat count as well
        textAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textAnimator.start();
        saveJumpEffectLayout.startAnimation(saveShake);


    }

    public void gone(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * Only a successful result from the font picker is handled. The typeface is read from a static
     * field on `SelectFontStyleActivityTheme3` and applied to both lyric views.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FONTSTYLE_REQUEST) {
            saveLyricsView.setTypeface(SelectFontStyleActivityTheme3.typeface);
            lyricsView.setTypeface(SelectFontStyleActivityTheme3.typeface);
        }
    }

    /**
     * Leaving the screen stops capture and preview. Unless the save is complete, `reset` deletes
     * the frames, and `onResume` starts over from frame zero.
     */
    @Override
    public void onPause() {
        visible(maskImage);
        visible(saveMaskImage);
        // Set before `reset`, so any round that tries to start afterwards aborts in
        // `startCaptureRound`.
        isPaused = true;
        reset();
        pausePlayback();
        // While a requested save is still running, the dialog and its timer are torn down here.
        // `onResume` builds a new one for the restarted capture.
        if (!isSaveComplete && saveRequested) {
            progressDialog.dismiss();
            progressTimer.cancel();
            progressDialog = null;
        }
        super.onPause();

    }

    public void visible(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public void setImagePath(String path, ImageView imageView) {
        imageView.setImageURI(Uri.parse(path));
    }

    public FrameLayout adContainer;
    public AdView adView;




    /**
     * Stops the preview, not the capture: it clears the preview mask animation, resets the player,
     * drops pending slideshow steps and shows the play icon. `saveLayout` and its tasks are left
     * running.
     */
    public void pausePlayback() {
        maskImage.clearAnimation();
        // reset() returns the player to idle, so playMusic must set the source and prepare again
        // before it can play.
        mediaPlayer.reset();
        // The handler is only posted to by `showNextImage` in this code, so this clears its
        // pending step.
        handler.removeCallbacksAndMessages(null);
        // Shows the last image as the idle frame; this requires imageCount to be at least 1.
        setImagePath(imagePaths.get(imageCount - 1), maskImage);
         maskImage.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.play_button);
        jumpEffectLayout.clearAnimation();
    }
    /**
     * Opens a colour picker with SV and opacity bars linked to the wheel. All three start at
     * `selectedColor`. Confirming is handled by `ColorPickerConfirmListener` and closing by
     * `DialogDismissListener`.
     */
    private void openColorDialog() {
        final Dialog picDialog = new Dialog(VideoEditorActivityTheme3.this);
        picDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        picDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        picDialog.setContentView(R.layout.pop_color);
        TextView title = picDialog.findViewById(R.id.title);
        ImageView ok = picDialog.findViewById(R.id.ok);
        ImageView close = picDialog.findViewById(R.id.close);
        title.setTypeface(null);
        colorPicker = picDialog.findViewById(R.id.picker);
        svBar = picDialog.findViewById(R.id.svbar);
        opacityBar = picDialog.findViewById(R.id.opacitybar);
        // Linking the bars makes brightness, saturation and opacity changes feed into the picker's
        // chosen colour.
        colorPicker.addSVBar(svBar);
        colorPicker.addOpacityBar(opacityBar);
        colorPicker.setOldCenterColor(selectedColor);
        colorPicker.setColor(selectedColor);
        svBar.setColor(selectedColor);
        opacityBar.setColor(selectedColor);
        ok.setOnClickListener(new ColorPickerConfirmListener(this,picDialog));
        close.setOnClickListener(new DialogDismissListener(this,picDialog));
        picDialog.show();
    }

    /**
     * Called from `CaptureFramesTask`'s background thread. It allocates a view-sized ARGB_8888
     * bitmap and posts the draw to the UI thread, where views must be drawn. It then waits a fixed
     * 150 ms before returning the bitmap. The draw is not otherwise awaited.
     */
    public Bitmap captureView(View v) {
        System.gc();
        viewBitmap = null;

        try {
            // A view with zero width or height makes `createBitmap` throw, as does running out of
            // memory; both take the restart path below.
            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(viewBitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    v.draw(canvas);
                }
            });
            try {
                Thread.sleep(150L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("#DEBUG", "  ERRORRRR:  " + e.getMessage());
            }
            return viewBitmap;
        } catch (Exception e) {
            Log.e("#DEBUG", new StringBuilder("  Memory:  Error:  ").append(e.getMessage()).toString());
            System.gc();
            // A failed capture ends this capture, then on the UI thread cancels the running tasks,
            // deletes the temp frames and starts a fresh capture from frame zero.
            captureTask.cancel(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reset();
                    Log.e("#DEBUG", "   getBitmapFromView:  Error:  start_saving");
                    restartSlideshow();
                }
            });
            return null;
        }
    }
    /**
     * Fields shared between the capture task and `captureView` rather than locals. Each capture
     * overwrites them.
     */
    public Bitmap viewBitmap, lastFrame;

    @Override
    public void onDestroy() {
        // Ends the endless text colour animations and frees the player.
        for (ObjectAnimator running : new ObjectAnimator[]{textAnimator, previewAnimator, titleAnimator, saveTitleAnimator}) {
            if (running != null) {
                running.cancel();
            }
        }
        // Releasing frees the player's native resources; any later call on it is invalid.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Each return to the screen reapplies the all-caps preference. With lyrics loaded and the save
     * incomplete, it restarts capture from zero.
     */
    @Override
    public void onResume() {
        if (lyricsFile != null) {
            if (preferences.isAllCaps()) {
                saveLyricsView.setAllCaps(true);
                lyricsView.setAllCaps(true);
            } else {
                saveLyricsView.setAllCaps(false);
                lyricsView.setAllCaps(false);
            }
            // Posted so saveLayout has a size before capture starts; capturing earlier would give a
            // zero-size bitmap.
            saveLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isSaveComplete) {
                        isPaused = false;
                        restartSlideshow();
                    }
                }
            });
            // The progress dialog reappears only for a requested save still in progress; `onPause`
            // dismissed the previous one.
            if (!isSaveComplete && saveRequested) {
                showProgressDialog();
            }
        }
        super.onResume();
    }

    /**
     * Asks for a video name in a dialog that keeps the soft keyboard open.
     * `SaveNameConfirmListener` handles submit using the text field and the dialog;
     * `DialogCancelListener` handles close.
     */
    private void openSaveDialog() {
        final Dialog saveDialog = new Dialog(VideoEditorActivityTheme3.this);
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setContentView(R.layout.savevideo_dialog);
        TextView title = saveDialog.findViewById(R.id.title);
        saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        ImageView submit = saveDialog.findViewById(R.id.submit);
        ImageView close = saveDialog.findViewById(R.id.close);

        final EditText nameInput = saveDialog.findViewById(R.id.entertext);

        title.setTypeface(null);
        nameInput.setTypeface(null);
        // The default name is "lovelyrical_" followed by the current time, formatted by
        // `ShareVideoActivity.formatTimestamp`.
        nameInput.setText("lovelyrical_" + ShareVideoActivity.formatTimestamp(System.currentTimeMillis()));
        // move the cursor at end of edittext!
        nameInput.setSelection(nameInput.getText().length());
        submit.setOnClickListener(new SaveNameConfirmListener(this, nameInput, saveDialog));
        close.setOnClickListener(new DialogCancelListener(this,saveDialog));
        saveDialog.show();
    }


}
