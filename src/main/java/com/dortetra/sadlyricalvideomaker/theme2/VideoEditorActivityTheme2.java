/*
 * Previews a lyric slideshow over a song and, at the same time, renders an offscreen copy of it
 * into JPEG frames for export. The preview path starts in playMusic, which restarts the
 * MediaPlayer and calls showNextImage; that method shows one image and posts the next step through
 * handler for as long as the song plays. The capture path starts in startCaptureRound, whose
 * CaptureFramesTask grabs 34 bitmaps of saveLayout and passes them through the static frameBitmaps
 * list to a SaveFramesTask. That task writes the frames as anim files and, from savedCount and
 * imageCount, either starts the next round or, at 272 frames, marks the save complete and may
 * start ExportVideoTask. The static flags isPaused, isSaveComplete and saveRequested tie both
 * chains to the lifecycle: onPause stops everything and reset discards partial frames, and
 * onResume restarts capture from image 0.
 */
package com.dortetra.sadlyricalvideomaker.theme2;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.dortetra.sadlyricalvideomaker.textanimation.PorterShapeImageView;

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

import storage.AppDirs;
import util.TextUtil;

import app.shape.text.RainbowTextStyle;

import app.editor.BannerAdSetupTask;
import app.videoexport.ColorPickOkListener;
import app.editor.DialogCancelListener;
import app.editor.DialogDismissListener;
import app.videoexport.EditNameDialogListener;
import video.export.ExportVideoTask;
import app.editor.IgnoreCaseComparator;
import app.editor.IgnoreCaseStringComparator;
import app.videoexport.LyricsDialogListener;
import app.videoexport.NameConfirmListener;
import app.videoexport.StaticTextAnimListener;

public class VideoEditorActivityTheme2 extends BaseActivity {
    /**
     * When this is true at the moment the 272nd frame is saved, ExportVideoTask starts. While it
     * is true and the save is incomplete, onResume shows the progress dialog and onPause dismisses
     * it. onCreate sets it to false.
     */
    public static boolean saveRequested;
    public static Dialog adDialog;
    public static TextView lyricsView;
    public static TextView saveLyricsView;
    /**
     * Hand-off list between the two tasks: CaptureFramesTask.onPostExecute fills it and
     * SaveFramesTask.onPreExecute copies it, so it holds one batch of at most 34 frames at a time.
     */
    public static ArrayList<Bitmap> frameBitmaps = new ArrayList<>();
    public static String videoName;
    /**
     * Both sizes scale layout values drawn for a 1080 by 1920 reference screen, and screenWidth
     * also sets the side of the square preview and save layouts.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Set by onPause and cleared by onResume's posted restart and by the style and colour buttons.
     * While it is true, startCaptureRound calls reset instead of starting another batch, which
     * stops the capture chain at the next round boundary.
     */
    public static boolean isPaused;
    /**
     * Becomes true when savedCount reaches 272. From then on, reset keeps the frames and tasks,
     * and onResume no longer restarts capture.
     */
    public static boolean isSaveComplete;
    /**
     * Carries the delayed slideshow steps posted by showNextImage; reset and pausePlayback drop
     * them with removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    public AdView adView;
    public Preferences preferences;
    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    /**
     * Colour preloaded into the picker dialog each time it opens.
     */
    public int selectedColor = 0xFF80FF00;
    /**
     * Reused for both directory listings in onCreate.
     */
    public File[] files = null;
    /**
     * Files in the temp folder whose names contain "dd", in comparator order; these are the images
     * shown in both the preview and the capture.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Files in the temp subfolder whose names contain "anim", which are the frames an earlier
     * capture wrote.
     */
    public ArrayList<String> animPaths = new ArrayList<>();
    public PorterShapeImageView maskImage;
    /**
     * Size of imagePaths after onCreate. It picks the case in SaveFramesTask.onPostExecute and
     * gives the fallback image index imageCount - 1.
     */
    public int imageCount;
    /**
     * Milliseconds each preview image stays on screen, computed once in onCreate.
     */
    public long imageDuration;
    public TextView titleText;
    public LinearLayout jumpEffectLayout;
    public ArrayList<String> lyricList = new ArrayList<String>();
    public ArrayList<String> audioFiles = new ArrayList<String>();
    public PorterShapeImageView saveMaskImage;
    public TextView saveTitleText;
    public Animation shake;
    public LinearLayout saveJumpEffectLayout;
    public RelativeLayout relLayout;
    public RelativeLayout saveLayout;
    public RelativeLayout addLayout;
    public RelativeLayout containLayout;
    public ImageView playPauseButton;
    public ImageView previewImage;
    public LinearLayout musicLayout;
    public ImageView backButton;
    public ImageView doneButton;
    public LinearLayout setColorLayout;
    public LinearLayout setStyleLayout;
    public LinearLayout themeLayout;
    public File lyricsFile;
    /**
     * Both hold the lyrics file's lines joined without separators; lyricsText feeds the preview
     * view and lyricsCopy feeds the save layout.
     */
    public String lyricsText, lyricsCopy;
    public String currentLine;
    public StringBuilder textBuilder;
    public StringBuilder copyBuilder;
    public MediaPlayer mediaPlayer;
    /**
     * Index of the preview image; playMusic sets it to 0 and the step posted by showNextImage
     * advances it.
     */
    public int currentImage;
    public String newTitle;
    public CircleProgressbar progressBar;
    /**
     * Both fields point at the same CountDownTimer created in showProgressDialog; onPause cancels
     * it through progressTimer.
     */
    public CountDownTimer progressTimer;
    public CountDownTimer timer;
    public Dialog progressDialog;
    public TextView progressText;
    public CaptureFramesTask captureTask;
    public SaveFramesTask saveTask;
    /**
     * Number of frames written in the current capture run. It names the next file
     * anim<savedCount>.jpg and decides the next round, and restartSlideshow sets it back to 0.
     */
    public int savedCount;
    public Bitmap viewBitmap;
    /**
     * Latest result of captureView inside CaptureFramesTask's retry loop; null means the capture
     * failed.
     */
    public Bitmap lastFrame;
    public FrameLayout adContainer;
    public String[] songNames;
    public String[] lyricNames;
    /**
     * Each runs an endless colour sweep. textAnimator and previewAnimator are cancelled before
     * being replaced, and onDestroy cancels all four.
     */
    public ObjectAnimator textAnimator, previewAnimator, titleAnimator, saveTitleAnimator;
    /**
     * Lets ObjectAnimator drive a RainbowTextStyle's offset field. The animators built here run it
     * from 0 to 100 over 180000 ms and repeat, and their update listeners set the SpannableString
     * on the text view again so the new offset gets drawn.
     */
    public static final Property<RainbowTextStyle, Float> COLOR_SPAN_FLOAT_PROPERTY =
            new Property<RainbowTextStyle, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
                @Override
                public void set(RainbowTextStyle span, Float value) {
                    span.offset = value;
                }

                @Override
                public Float get(RainbowTextStyle span) {
                    return span.offset;
                }
            };

    /**
     * Copies assets/lyrics/<lyricNames[position]> into the temp folder as mytxt.txt and records
     * that path in AppState.lyricsPath. With an empty array nothing happens. A null array, a bad
     * position or a failed read throws, and the exception is printed and swallowed.
     */
    public void copyLyricFile(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (lyricNames.length != 0) {
                InputStream in = assetManager.open("lyrics/" + lyricNames[position]);
                OutputStream out;
                String outputDirName = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name) + "/" + getString(R.string.temp_folder);
                File outputDir = new File(outputDirName);
                if (!outputDir.exists()) {
                    // mkdir creates only the last folder level; if the parent is missing, the
                    // FileOutputStream below fails and the catch blocks handle it.
                    outputDir.mkdir();
                }
                String filePath = outputDirName + File.separator + "mytxt.txt";
                out = new FileOutputStream(filePath);
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
                // Set only after the whole copy is written, so an exception during the copy leaves
                // lyricsPath unchanged.
                AppState.lyricsPath = outputDirName + "/mytxt.txt";
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void gone(View v) {
        v.setVisibility(View.GONE);
    }

    public void visible(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any capture in progress. Clearing the animations always runs. The rest runs only while
     * the save is incomplete, so once 272 frames exist, they and the finished tasks are left for
     * export.
     */
    public void reset() {
        try {
            maskImage.clearAnimation();
            saveMaskImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSaveComplete) {
            // Clears every pending slideshow step posted by showNextImage.
            handler.removeCallbacksAndMessages(null);
            frameBitmaps.clear();
            if (captureTask != null) {
                // cancel(true) interrupts the worker. CaptureFramesTask checks isCancelled between
                // frames and in its retry loop, and a cancelled AsyncTask skips onPostExecute, so
                // no SaveFramesTask follows from it.
                captureTask.cancel(true);
            }
            if (saveTask != null) {
                saveTask.cancel(true);
            }
            // Deletes the temp subfolder in the background, so the next run writes from anim0 with
            // no leftover frames.
            new ClearTempTask().execute();
            Log.e("SavedImage", "Reset...!");
        }
    }

    /**
     * Starts a fresh capture run. With savedCount at 0, files are written again from anim0, and
     * SaveFramesTask deletes any existing file of the same name before writing.
     */
    public void restartSlideshow() {
        savedCount = 0;
        startCaptureRound(0);
    }

    /**
     * Starts one batch of 34 frames showing imagePaths.get(imageIndex), so imageIndex must be
     * below imagePaths.size(). execute returns after onPreExecute, and captureView posts its draws
     * to the UI thread, so the image, title and animations set below on this thread are in place
     * before those draws run.
     */
    public void startCaptureRound(int imageIndex) {
        if (isPaused) {
            reset();
        } else {
            try {
                maskImage.clearAnimation();
                saveMaskImage.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            frameBitmaps.clear();
            captureTask = null;
            captureTask = new CaptureFramesTask();
            captureTask.execute();
            setImagePath(imagePaths.get(imageIndex), saveMaskImage);
            if (saveTitleText != null) {
                visible(saveTitleText);
            } else {
                saveTitleText.setVisibility(View.INVISIBLE);
            }
            RainbowTextStyle span = new RainbowTextStyle(VideoEditorActivityTheme2.this);
            final SpannableString spannableString = new SpannableString(lyricsCopy);
            TextUtil.applySpan(lyricsCopy, spannableString, span, 0, 0);

            // The previous batch's endless animation is ended first.
            if (textAnimator != null) {
                textAnimator.cancel();
            }
            // One sweep of the colour offset from 0 to 100 takes 180000 ms, three minutes, and
            // repeats until cancelled. Each update sets the save layout's text again, so captured
            // frames show the moving colours.
            textAnimator = ObjectAnimator.ofFloat(span, COLOR_SPAN_FLOAT_PROPERTY, 0f, 100f);
            textAnimator.setEvaluator(new FloatEvaluator());

            textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    saveLyricsView.setText(spannableString);
                }
            });
            textAnimator.setInterpolator(new LinearInterpolator());
            textAnimator.setDuration(180000);
            textAnimator.setRepeatCount(ValueAnimator.INFINITE);
            textAnimator.start();
            // The shake animation on the save layout's lyrics container gives the captured frames
            // their motion.
            saveJumpEffectLayout.startAnimation(shake);
        }
    }

    /**
     * Shows image currentImage, then schedules the next one after imageDuration. The chain continues
     * only while the MediaPlayer is playing, so pausing or stopping the music ends it.
     */
    public void showNextImage() {
        setImagePath(imagePaths.get(currentImage), maskImage);
        RainbowTextStyle span = new RainbowTextStyle(VideoEditorActivityTheme2.this);
        final SpannableString spannableString = new SpannableString(lyricsText);
        TextUtil.applySpan(lyricsText, spannableString, span, 0, 0);

        // Only one preview colour animator runs at a time; each image step replaces the one
        // before.
        if (previewAnimator != null) {
            previewAnimator.cancel();
        }
        previewAnimator = ObjectAnimator.ofFloat(span, COLOR_SPAN_FLOAT_PROPERTY, 0f, 100f);
        previewAnimator.setEvaluator(new FloatEvaluator());

        previewAnimator.addUpdateListener(new StaticTextAnimListener(VideoEditorActivityTheme2.this, spannableString));
        previewAnimator.setInterpolator(new LinearInterpolator());
        previewAnimator.setDuration(180000);
        previewAnimator.setRepeatCount(ValueAnimator.INFINITE);
        previewAnimator.start();
        jumpEffectLayout.startAnimation(shake);

        // The next step runs only if the song is still playing. Example: with 3 images,
        // imageDuration is 10000, so images 0, 1 and 2 appear at 0, 10 and 20 seconds. The step at
        // 30 seconds finds currentImage equal to 3, shows the last image again and switches the
        // button icon.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    // Move to the next image
                    currentImage++;
                    if (currentImage < imagePaths.size()) {
                        // Continue with the slideshow
                        showNextImage();
                    } else {
                        // Slideshow completed, show the last image again
                        setImagePath(imagePaths.get(imageCount - 1), maskImage);
                        playPauseButton.setImageResource(R.drawable.play2);
                    }
                }
            }
        }, imageDuration);
    }

    /**
     * Back first hides frameLayout1 if it is showing. Otherwise it stops playback and capture,
     * finishes this screen and calls ActivityUtil.finishAll.
     */
    @Override
    public void onBackPressed() {
        if (this.findViewById(R.id.frameLayout1).getVisibility() == View.VISIBLE) {
            this.findViewById(R.id.frameLayout1).setVisibility(View.GONE);
        } else {
            if (this.findViewById(R.id.frameLayout1) == null) {
                this.findViewById(R.id.frameLayout1).setVisibility(View.GONE);
            } else {
                finish();
                pausePlayback();
                reset();
                ActivityUtil.finishAll();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_theme2);
        preferences = new Preferences(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        File directory;
        animPaths.clear();
        imagePaths.clear();
//      for anim frames
        String animationPath = AppDirs.getBaseDir() + File.separator + getString(R.string.app_name) + File.separator + getString(R.string.temp_folder) + "/temp";
        directory = new File(animationPath);
        // Only names containing "anim" are kept. The list is then sorted with
        // IgnoreCaseComparator, so its final order does not depend on the order listFiles returns.
        if (directory.isDirectory()) {
            files = directory.listFiles();
            for (int i = files.length - 1; i >= 0; i--) {
                if (files[i].getName().contains("anim")) {
                    animPaths.add(files[i].getAbsolutePath());
                }
            }
            Collections.sort(animPaths, new IgnoreCaseComparator(this));

        }

// for non anim frames
        String imagePath = AppDirs.getBaseDir() + File.separator + getString(R.string.app_name) + File.separator + getString(R.string.temp_folder);

        directory = new File(imagePath);
        if (directory.isDirectory()) {
            files = directory.listFiles();
            for (int i = files.length - 1; i >= 0; i--) {
                // Only files whose names contain "dd" count as slideshow images. Their number sets
                // imageCount and imageDuration.
                if (files[i].getName().contains("dd")) {
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }
            // The slideshow and the capture rounds index images in this sorted order.
            Collections.sort(imagePaths, new IgnoreCaseStringComparator(this));


        }
        maskImage = findViewById(R.id.dMaskMain);
        themeLayout = findViewById(R.id.theme);
        titleText = findViewById(R.id.edittext);
        jumpEffectLayout = findViewById(R.id.dJumpEffect);
        adContainer = findViewById(R.id.ad_view_container);
        LinearLayout addShayariLayout = findViewById(R.id.add_shayari);
        saveJumpEffectLayout = findViewById(R.id.save_dJumpEffect);
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        saveMaskImage = findViewById(R.id.save_dMaskMain);
        themeLayout.setOnClickListener(new EditNameDialogListener(VideoEditorActivityTheme2.this));
        musicLayout = findViewById(R.id.music);
        musicLayout.setOnClickListener(new LyricsDialogListener(VideoEditorActivityTheme2.this));
        saveMaskImage = findViewById(R.id.save_dMaskMain);
        saveLyricsView = findViewById(R.id.save_dLyricsText);
        saveTitleText = findViewById(R.id.save_edittext);
        lyricsView = findViewById(R.id.dLyricsText);
        // imageCount is read from the list after filtering. Every imagePaths.get(imageCount - 1)
        // call assumes at least one image.
        imageCount = imagePaths.size();

        // Posting runs the banner setup after onCreate returns rather than during it.
        adContainer.post(new BannerAdSetupTask(this));

        // Each image is shown for an equal share of 30 seconds
        imageDuration = (15 * 2000) / imageCount;

        System.out.println("DD-Duration->" + imageDuration);
        // Static dialog built on each onCreate, with no title bar, that back and outside taps do
        // not cancel.
        adDialog = new Dialog(VideoEditorActivityTheme2.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.ad_dialog_layout);
        adDialog.setCancelable(false);
        TextView title = findViewById(R.id.title);
        relLayout = findViewById(R.id.rel);
        saveLayout = findViewById(R.id.save_lay);
        addLayout = findViewById(R.id.add_lay2);
        containLayout = findViewById(R.id.contain_lay);
        playPauseButton = findViewById(R.id.play_pause);
        previewImage = findViewById(R.id.image_preview);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        setStyleLayout = findViewById(R.id.set_style);
        setColorLayout = findViewById(R.id.set_color);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lyricsView.setTypeface(null);
        mediaPlayer = new MediaPlayer();
        // Pausing resets the player, so pressing play again starts the song and the slideshow from
        // the beginning rather than resuming.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    playMusic();
                    playPauseButton.setImageResource(R.drawable.pause_button);
                }
            }
        });


        // Opening the style screen stops playback. The result comes back to onActivityResult under
        // request code 999, before onResume, whose restart then captures with the new font.
        setStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = false;
                reset();
                pausePlayback();
                startActivityForResult(new Intent(getApplicationContext(), SelectFontStyleActivityTheme2.class), 999);
            }
        });

        // Opens a colour dialog whose SV and opacity bars are linked to the picker and all start
        // at selectedColor; ColorPickOkListener handles the confirm button.
        setColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = false;
                pausePlayback();

                final Dialog dialog = new Dialog(VideoEditorActivityTheme2.this);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pop_color);
                TextView colorpickTitle = dialog.findViewById(R.id.title);

                ImageView okButton = dialog.findViewById(R.id.ok);
                ImageView closeButton = dialog.findViewById(R.id.close);

                colorpickTitle.setTypeface(null);

                colorPicker = dialog.findViewById(R.id.picker);
                svBar = dialog.findViewById(R.id.svbar);
                opacityBar = dialog.findViewById(R.id.opacitybar);
                colorPicker.addSVBar(svBar);
                colorPicker.addOpacityBar(opacityBar);
                colorPicker.setOldCenterColor(selectedColor);
                colorPicker.setColor(selectedColor);
                svBar.setColor(selectedColor);
                opacityBar.setColor(selectedColor);


                okButton.setOnClickListener(new ColorPickOkListener(VideoEditorActivityTheme2.this, dialog));

                closeButton.setOnClickListener(new DialogDismissListener(VideoEditorActivityTheme2.this, dialog));
                dialog.show();

            }
        });


        // Asks for the export name, prefilled with "lovelyrical_" plus a formatted current
        // timestamp and with the cursor at its end; NameConfirmListener handles the submission.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayback();
                final Dialog dialog = new Dialog(VideoEditorActivityTheme2.this);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.savevideo_dialog);
                TextView savetitle = dialog.findViewById(R.id.title);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                ImageView submitButton = dialog.findViewById(R.id.submit);
                ImageView closeButton = dialog.findViewById(R.id.close);
                final EditText enterText = dialog.findViewById(R.id.entertext);

                savetitle.setTypeface(null);
                enterText.setTypeface(null);

                String exportVideoFileName = "lovelyrical_" + ShareVideoActivity.formatTimestamp(System.currentTimeMillis());
                enterText.setText(exportVideoFileName);
                enterText.setSelection(enterText.getText().length());
                submitButton.setOnClickListener(new NameConfirmListener(VideoEditorActivityTheme2.this, enterText, dialog));
                closeButton.setOnClickListener(new DialogCancelListener(VideoEditorActivityTheme2.this, dialog));

                dialog.show();
            }
        });


        // Both views start on the last image, the same one that pausePlayback and song completion
        // return to.
        try {
            setImagePath(imagePaths.get(imageCount - 1), saveMaskImage);
            setImagePath(imagePaths.get(imageCount - 1), maskImage);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sizes scale from the 1080 by 1920 reference. On a 720 by 1280 screen, 70 * 720 / 1080
        // gives 46 wide and 70 * 1280 / 1920 gives 46 tall, in whole pixels.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(70 * screenWidth / 1080, 70 * screenHeight / 1920);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(40 * screenWidth / 1080, 0, 0, 0);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(70 * screenWidth / 1080, 70 * screenHeight / 1920);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.setMargins(0, 0, 40 * screenWidth / 1080, 0);
        // The save layout is a square of screenWidth on each side, so each captured frame is
        // screenWidth by screenWidth pixels.
        RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        saveLayout.setLayoutParams(saveParams);

        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(150 * screenWidth / 1080, 150 * screenHeight / 1920);
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams videoIconParams = new RelativeLayout.LayoutParams(163 * screenWidth / 1080, 167 * screenHeight / 1920);
        videoIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams squareParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);

        squareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(squareParams);
        containLayout.setLayoutParams(squareParams);
        addLayout.setLayoutParams(squareParams);
        // Height 0 with weight 8 lets relLayout take its weighted share of the parent
        // LinearLayout's height.
        LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 8
        );
        relLayout.setLayoutParams(relParams);


        // lyricsPath is static app state, for example the mytxt.txt that copyLyricFile writes;
        // when it is null, no lyrics are loaded.
        if (AppState.lyricsPath != null) {
            lyricsFile = new File(AppState.lyricsPath);
        }


        // Lines are appended without separators, so "first" and "second" become "firstsecond". A
        // read failure is printed and leaves the text short. Music and the slideshow start only
        // when a path was set; otherwise a toast appears and onResume skips its work as well.
        if (lyricsFile != null) {
            textBuilder = new StringBuilder();
            copyBuilder = new StringBuilder();
            // Reading the lyrics from file
            try {
                BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
                while ((currentLine = br.readLine()) != null) {
                    textBuilder.append(currentLine);
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
                while ((currentLine = br.readLine()) != null) {
                    copyBuilder.append(currentLine);
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            lyricsText = textBuilder.toString();
            lyricsCopy = copyBuilder.toString();

            playMusic();

        } else {
            Toast.makeText(this, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
        }
        // These static flags outlive earlier instances of this screen, so each new one starts with
        // no save requested or completed.
        saveRequested = false;
        isSaveComplete = false;

    }

    /**
     * Shows a progress dialog driven only by elapsed time, not by savedCount. The timer runs
     * 140000 ms with one tick per second and shows the elapsed seconds as a percentage, capped at
     * 99, until AppState.saved becomes true.
     */
    public void showProgressDialog() {
        progressDialog = new Dialog(this, R.style.WideDialog);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.savepro_dialog);
        progressDialog.setCancelable(false);
        TextView titletxt = progressDialog.findViewById(R.id.title);
        progressText = progressDialog.findViewById(R.id.txt_pro);
        titletxt.setTypeface(null);
        progressText.setTypeface(null);
        progressBar = progressDialog.findViewById(R.id.pro_seek);
        progressBar.setMaxProgress(100);
        timer = new CountDownTimer(140000, 1000) {

            @Override
            public void onFinish() {
                if (!AppState.saved) {
                    progressText.setText("99%");
                    progressBar.setProgress(99);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 98000 ms left, (140000 - 98000) / 1000 gives 42, so the bar shows
                // 42%. From 100 seconds on, the value is above 99 and ticks change nothing.
                long seconds = (140000 - millisUntilFinished) / 1000;
                if (seconds <= 99) {
                    if (!AppState.saved) {
                        progressText.setText("" + seconds);
                        // The seconds value goes through the text view and back through
                        // Integer.parseInt before the percent sign is added.
                        progressBar.setProgress((Integer.parseInt(progressText.getText().toString())));
                        progressText.setText(progressBar.getProgress() + "%");
                    }
                }
            }
        }.start();
        progressTimer = timer;
        progressDialog.show();
    }

    /**
     * Restarts the song from AppState.songPath and the preview from image 0. prepare runs
     * synchronously on the UI thread; if any step throws, the exception is printed and
     * showNextImage is not reached. The completion listener rewinds, shows the play icon and the
     * last image, and since isPlaying is then false, the pending slideshow step ends the chain.
     */
    public void playMusic() {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppState.songPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set a listener to handle completion of the MediaPlayer
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.seekTo(0);
                    playPauseButton.setImageResource(R.drawable.play_button);
                    setImagePath(imagePaths.get(imageCount - 1), maskImage);
                }
            });

            // Start the slideshow from the first image
            currentImage = 0;

            showNextImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen font is read from a static field of SelectFontStyleActivityTheme2 and applied to
     * both lyrics views.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 999) {
            saveLyricsView.setTypeface(SelectFontStyleActivityTheme2.typeface);
            lyricsView.setTypeface(SelectFontStyleActivityTheme2.typeface);
        }
    }

    /**
     * reset returns the player to its idle state, so only playMusic, which sets the data source
     * and prepares again, can play afterwards. Posted steps are dropped and the preview falls back
     * to the last image.
     */
    public void pausePlayback() {
        maskImage.clearAnimation();
        mediaPlayer.reset();
        handler.removeCallbacksAndMessages(null);

        setImagePath(imagePaths.get(imageCount - 1), maskImage);
        maskImage.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.play_button);
        jumpEffectLayout.clearAnimation();
    }

    /**
     * The plain path is wrapped with Uri.parse and handed to the ImageView, which loads it on the
     * calling thread.
     */
    public void setImagePath(String path, ImageView imageView) {
        imageView.setImageURI(Uri.parse(path));
    }

    /**
     * Same copy as copyLyricFile, but from assets/songs/ to mysong.mp3. SelectLyricsActivity's
     * static adDialog is dismissed before songPath is set, so an exception from that dismiss also
     * leaves songPath unchanged.
     */
    public void copySongAsset(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (songNames.length != 0) {
                InputStream in = assetManager.open("songs/" + songNames[position]);
                OutputStream out;
                String outputDirName = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name) + "/" + getString(R.string.temp_folder);
                File outputDir = new File(outputDirName);
                if (!outputDir.exists()) {
                    outputDir.mkdir();
                }
                String filePath = outputDirName + File.separator + "mysong.mp3";
                out = new FileOutputStream(filePath);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
                SelectLyricsActivity.adDialog.dismiss();
                AppState.songPath = outputDirName + "/mysong.mp3";
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from CaptureFramesTask's worker thread. It allocates an ARGB_8888 bitmap at 4 bytes
     * per pixel, asks the UI thread to draw the view into it, and waits 150 ms before returning. A
     * 1080 by 1080 frame takes 4,665,600 bytes, so a batch of 34 holds about 159 MB. A zero width
     * or height, as before layout, makes createBitmap throw, which leads to the catch block.
     */
    public Bitmap captureView(final View view) {
        System.gc();
        viewBitmap = null;
        try {
            viewBitmap = Bitmap.createBitmap(
                    view.getWidth(),
                    view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(viewBitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.draw(canvas);
                }
            });
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("#DEBUG", "  ERRORRRR:  " + e.getMessage());
            }
            return viewBitmap;
        } catch (Exception e) {
            Log.e("#DEBUG", "  Memory:  Error:  " + e.getMessage());
            System.gc();
            // This capture ends; the reset and restart run on the UI thread.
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
     * Both image views are made visible, then preview and capture stop. If a save was requested
     * but not completed, its progress dialog and timer are dropped; onResume creates new ones and
     * restarts capture from frame 0.
     */
    @Override
    public void onPause() {
        visible(maskImage);
        visible(saveMaskImage);

        // isPaused must be set before reset() so a batch that finishes later does not start a new
        // capture.
        isPaused = true;
        reset();
        pausePlayback();

        if (!isSaveComplete && saveRequested) {
            progressDialog.dismiss();
            progressTimer.cancel();
            progressDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ends the endless text colour animations and frees the player.
        for (ObjectAnimator running : new ObjectAnimator[]{textAnimator, previewAnimator, titleAnimator, saveTitleAnimator}) {
            if (running != null) {
                running.cancel();
            }
        }
        // After release the player cannot be used again; this runs after the animators are
        // cancelled.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Everything here depends on lyrics having been found. The restart is posted to saveLayout, so
     * it runs after the view is attached rather than during onResume, and it is skipped once the
     * save is complete.
     */
    @Override
    public void onResume() {
        if(lyricsFile!=null){
            if (preferences.isAllCaps()) {
                saveLyricsView.setAllCaps(true);
                lyricsView.setAllCaps(true);
            } else {
                saveLyricsView.setAllCaps(false);
                lyricsView.setAllCaps(false);
            }
            saveLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isSaveComplete) {
                        isPaused = false;
                        restartSlideshow();
                    }
                }
            });
            if (!isSaveComplete && saveRequested) {
                showProgressDialog();
            }
        }

        super.onResume();
    }

    /**
     * Writes one batch and decides what comes next. onPreExecute snapshots frameBitmaps on the UI
     * thread, so later clears of the shared list do not touch this batch. doInBackground writes
     * each frame as a quality-90 JPEG to temp/anim<savedCount>.jpg, recycles it and counts it. A
     * failed write is logged and not counted, and a cancelled task skips its remaining frames.
     */
    public class SaveFramesTask extends AsyncTask<String, Integer, String> {
        public ArrayList<Bitmap> frames;

        @Override
        public String doInBackground(String... params) {
            if (frames.size() != 0) {
                for (int i = 0; i < frames.size(); i++) {
                    if (!isCancelled()) {
                        String path;
                        File mediaImage;
                        Bitmap bitmap = frames.get(i);
                        path = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name);
                        String fileName = "anim" + savedCount + ".jpg";
                        mediaImage = new File(path + File.separator + getString(R.string.temp_folder) + "/temp");
                        mediaImage.mkdirs();
                        mediaImage = new File(mediaImage, fileName);
                        if (mediaImage.exists()) mediaImage.delete();
                        try {
                            FileOutputStream out = new FileOutputStream(mediaImage);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            out.close();
                            bitmap.recycle();
                            savedCount++;
                        } catch (Exception e) {
                            Log.e("#DEBUG", "  SaveBitmap  Save :   " + "Failed" + e.toString());
                        }
                    }
                }
            } else {
                Log.e("#DEBUG", "   SaveBitmap:  doInBackground:  start_saving");
                // An empty batch starts the capture again from image 0, on the UI thread.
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
        public void onPostExecute(String result) {
            // Runs on the UI thread. Both lists are emptied here; the bitmaps they held were
            // recycled as they were written.
            frameBitmaps.clear();
            frames.clear();
            // Every 34 saved frames the next image is captured; 272 frames complete the video
            switch (imageCount) {
                // With one image, every batch uses image 0, eight batches in all.
                case 1:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            // Export starts here only if the save was requested before the last
                            // batch finished.
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238 || savedCount == 204 || savedCount == 170
                            || savedCount == 136 || savedCount == 102 || savedCount == 68 || savedCount == 34)
                        startCaptureRound(0);
                    break;
                case 2:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238 || savedCount == 204 || savedCount == 170)
                        startCaptureRound(1);
                    else if (savedCount == 136 || savedCount == 102 || savedCount == 68 || savedCount == 34)
                        startCaptureRound(0);
                    break;
                // Example with 3 images: the first batch uses image 0, and batches ending at 34,
                // 68 and 102 start three more of it, so image 0 fills frames 1 to 136, image 1
                // frames 137 to 204 and image 2 frames 205 to 272.
                case 3:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238 || savedCount == 204)
                        startCaptureRound(2);
                    else if (savedCount == 170 || savedCount == 136)
                        startCaptureRound(1);
                    else if (savedCount == 102 || savedCount == 68 || savedCount == 34)
                        startCaptureRound(0);
                    break;
                case 4:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238)
                        startCaptureRound(3);
                    else if (savedCount == 204 || savedCount == 170)
                        startCaptureRound(2);
                    else if (savedCount == 136 || savedCount == 102)
                        startCaptureRound(1);
                    else if (savedCount == 68 || savedCount == 34)
                        startCaptureRound(0);
                    break;
                case 5:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238)
                        startCaptureRound(4);
                    else if (savedCount == 204)
                        startCaptureRound(3);
                    else if (savedCount == 170 || savedCount == 136)
                        startCaptureRound(2);
                    else if (savedCount == 102 || savedCount == 68)
                        startCaptureRound(1);
                    else if (savedCount == 34)
                        startCaptureRound(0);
                    break;
                case 6:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238 || savedCount == 204)
                        startCaptureRound(5);
                    else if (savedCount == 170)
                        startCaptureRound(4);
                    else if (savedCount == 136)
                        startCaptureRound(3);
                    else if (savedCount == 102)
                        startCaptureRound(2);
                    else if (savedCount == 68)
                        startCaptureRound(1);
                    else if (savedCount == 34)
                        startCaptureRound(0);
                    break;
                case 7:
                    if (savedCount == 272) {
                        Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                        isSaveComplete = true;
                        if (saveRequested) {
                            new ExportVideoTask(VideoEditorActivityTheme2.this, "9").execute(new Void[0]);
                        }
                    } else if (savedCount == 238)
                        startCaptureRound(6);
                    else if (savedCount == 204)
                        startCaptureRound(5);
                    else if (savedCount == 170)
                        startCaptureRound(4);
                    else if (savedCount == 136)
                        startCaptureRound(3);
                    else if (savedCount == 102)
                        startCaptureRound(2);
                    else if (savedCount == 68)
                        startCaptureRound(1);
                    else if (savedCount == 34)
                        startCaptureRound(0);
                    break;

            }
            // An imageCount outside 1 to 7, or a savedCount off the multiples of 34 after a failed
            // write, matches no branch, so no further batch starts and isSaveComplete stays false.
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Copy taken while execute runs on the UI thread, right after CaptureFramesTask filled
            // frameBitmaps.
            frames = new ArrayList<>();
            frames.addAll(frameBitmaps);
            Log.e("SaveAsyc", "Start");
            super.onPreExecute();
        }
    }

    /**
     * Captures one batch of 34 frames of saveLayout in the background. Each capture waits at least
     * 150 ms, so a batch takes over 5.1 seconds. onPostExecute, which a cancelled task never
     * reaches, passes the frames on through frameBitmaps and starts the SaveFramesTask that writes
     * them.
     */
    public class CaptureFramesTask extends AsyncTask<String, Integer, String> {
        public ArrayList<Bitmap> frames;

        @Override
        public String doInBackground(String... params) {
            // isCancelled is checked before each frame, so reset or a failed capture stops the
            // batch early.
            for (int i = 0; i < 34 && !isCancelled(); i++) {
                try {
                    lastFrame = null;
                    System.gc();
                    // Retries until captureView returns a bitmap, or until this task is cancelled:
                    // a failed capture cancels it and restarts capturing.
                    do {
                        lastFrame = captureView(saveLayout);
                        if (lastFrame != null) {
                            frames.add(lastFrame);
                        }
                    } while (lastFrame == null && !isCancelled());
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("DD->>Bitmap-" + e.toString());
                }

            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // frameBitmaps is replaced rather than added to, and SaveFramesTask's onPreExecute
            // copies it during execute, before anything else can clear it.
            frameBitmaps.clear();
            frameBitmaps.addAll(frames);
            frames.clear();
            frames = null;
            saveTask = new SaveFramesTask();
            saveTask.execute();
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            frames = new ArrayList<>();
            super.onPreExecute();
        }
    }

    /**
     * Deletes the temp subfolder where anim frames are written, using
     * StartActivity.deleteRecursive off the UI thread. The copied mytxt.txt and mysong.mp3 and the
     * "dd" images sit one level up, outside this path.
     */
    public class ClearTempTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... params) {

            String tempPath = "";
            File tempfile = null;
            tempPath = new StringBuilder(AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name))
                    .append("/").append(getString(R.string.temp_folder)).append("/temp").toString();
            tempfile = new File(tempPath);
            StartActivity.deleteRecursive(tempfile);
            return null;
        }
    }
}
