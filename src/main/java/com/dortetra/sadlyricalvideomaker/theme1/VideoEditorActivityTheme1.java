/*
 * Plays a lyric slideshow over a song on one layer while rendering a matching second layer into
 * JPEG frames for a video export. onCreate lists the image files in the temp folder, loads the
 * lyrics text and starts the preview through playMusic and showNextImage, which move the preview
 * image forward on a handler timer. onResume posts restartSlideshow, which calls
 * startCaptureRound. CaptureFramesTask draws the save layer into 34 bitmaps through captureView
 * and passes them through the static frameBitmaps list to SaveFramesTask, which writes them and
 * picks the next round until 272 frames exist. The static flags isPaused, isSaveComplete and
 * saveRequested tie this loop to onPause, reset and the export start, and onPause discards an
 * unfinished frame set so that onResume rebuilds it from frame zero.
 */
package com.dortetra.sadlyricalvideomaker.theme1;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.dortetra.sadlyricalvideomaker.textanimation.PorterShapeImageView;

import com.google.android.gms.ads.AdView;
import base.BaseActivity;
import state.AppState;
import prefs.Preferences;
import app.lyric.export.CancelDialogListener;
import app.lyric.export.ColorPickConfirmListener;
import app.lyric.export.DialogDismissListener;
import app.lyric.export.EditNameDialogListener;
import app.lyric.export.FramePathComparator;
import app.lyric.export.LyricsDialogListener;
import app.lyric.export.NameConfirmListener;
import app.lyric.export.ImagePathComparator;
import app.lyric.export.StaticLyricAnimatorListener;
import app.editor.BannerAdSetupTask;
import app.shape.text.RainbowTextStyle;
import storage.AppDirs;
import util.TextUtil;
import video.export.ExportVideoTask;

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

/**
 * The public static fields belong to the class rather than to one screen instance. That is why
 * onCreate resets saveRequested and isSaveComplete, which would otherwise carry over from an
 * earlier instance of this screen.
 */
public class VideoEditorActivityTheme1 extends BaseActivity {
    /**
     * Display size in pixels, set in onCreate. Layout sizes are scaled from a 1080 by 1920
     * reference, so a 720 pixel wide screen turns 70 reference pixels into 70 * 720 / 1080 = 46.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Hand-off list between the two frame tasks. CaptureFramesTask.onPostExecute fills it,
     * SaveFramesTask.onPreExecute copies it, and reset, startCaptureRound and
     * SaveFramesTask.onPostExecute clear it.
     */
    public static ArrayList<Bitmap> frameBitmaps = new ArrayList<>();
    public static String videoName;
    public static Dialog adDialog;
    public static TextView lyricsView;
    public static TextView saveLyricsView;
    /**
     * Set in onPause and cleared just before a capture restart. startCaptureRound checks it, so a
     * round that finishes after the screen was paused resets instead of chaining on.
     */
    public static boolean isPaused = false;
    /**
     * Becomes true once savedCount reaches 272 and is cleared in onCreate. While it is true, reset
     * leaves the frames on disk and onResume does not restart the capture.
     */
    public static boolean isSaveComplete = false;
    /**
     * Cleared in onCreate. When it is true at the 272 frame milestone the export starts, and
     * onResume shows the progress dialog while the frames are still incomplete.
     */
    public static boolean saveRequested = false;
    /**
     * Lets ObjectAnimator drive the offset field of a RainbowTextStyle span. The property is built
     * as a raw type, so get and set receive Object and cast it; any target that is not a
     * RainbowTextStyle throws ClassCastException. Both lyric animators pass values from 0 to 100
     * through it.
     */
    public static final Property<RainbowTextStyle, Float> COLOR_SPAN_FLOAT_PROPERTY = new Property(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Object get(Object span) {
            return ((RainbowTextStyle) span).offset;
        }

        @Override
        public void set(Object span, Object value) {
            ((RainbowTextStyle) span).offset = (Float) value;
        }
    };
    /**
     * Created on the thread that builds the activity, so its runnables run on the UI thread. It
     * holds only the delayed showNextImage steps, which is why removeCallbacksAndMessages(null) in
     * reset and pausePlayback can stop the preview without touching the frame tasks.
     */
    public Handler handler = new Handler();
    public ImageView playPauseButton;
    /**
     * Index into imagePaths of the image shown on the preview layer. playMusic sets it to 0 and
     * the delayed runnable in showNextImage raises it.
     */
    public int currentImage;
    /**
     * Milliseconds each preview image stays on screen, computed as 30000 / imageCount in integer
     * division. With 4 images each one lasts 7500 ms, and with 7 images 4285 ms.
     */
    public long imageDuration;
    public MediaPlayer mediaPlayer;
    /**
     * Holds the last line read from the lyrics file. Once both read loops have ended it is null.
     */
    public String currentLine;
    public StringBuilder textBuilder;
    /**
     * Lyrics text for the save layer, read in onCreate. lyricsText holds the same text for the
     * preview layer.
     */
    public String lyricsCopy;
    public RelativeLayout relLayout;
    public String newTitle;
    public StringBuilder copyBuilder;
    public LinearLayout musicLayout;
    public Preferences preferences;
    public RelativeLayout containLayout;
    public AdView adView;
    public FrameLayout adContainer;
    public ImageView backButton, doneButton;
    public ObjectAnimator textAnimator, previewAnimator, titleAnimator, saveTitleAnimator;
    public LinearLayout setStyleLayout, setColorLayout;
    /**
     * viewBitmap is the latest bitmap built by captureView. lastFrame is the one the capture loop
     * is currently retrying for.
     */
    public Bitmap viewBitmap, lastFrame;
    public CircleProgressbar progressBar;
    /**
     * Number of JPEG frames written since the last restartSlideshow. It also numbers the files and
     * selects the next round in SaveFramesTask.onPostExecute.
     */
    public int savedCount;
    /**
     * Size of imagePaths, set in onCreate. Code that uses imageCount - 1 as the index of the last
     * image relies on this equality.
     */
    public int imageCount;
    public File lyricsFile;
    public PorterShapeImageView saveMaskImage, maskImage;
    public String lyricsText;
    /**
     * Starting colour handed to the colour picker dialog each time it opens.
     */
    public int selectedColor = -8323328;
    public LinearLayout themeLayout;
    public TextView titleText;
    public TextView saveTitleText;
    public Animation shake, saveShake;
    public RelativeLayout colorLayout, saveColorLayout;
    public LinearLayout jumpEffectLayout, saveJumpEffectLayout;
    public RelativeLayout saveLayout;
    public RelativeLayout addLayout;
    public ImageView previewImage;
    /**
     * Asset file names indexed by position in copySongAsset and copyLyricFile. They must be set
     * before those calls; a null array ends in the NullPointerException catch and nothing is
     * copied.
     */
    public String[] songNames;
    public String[] lyricNames;
    /**
     * Absolute paths of frame files that already existed in the temp/temp folder when onCreate
     * ran, sorted with FramePathComparator.
     */
    public ArrayList<String> animPaths = new ArrayList<>();
    /**
     * Absolute paths of the slideshow images, sorted with ImagePathComparator. Both layers take
     * their images from this list by index.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ColorPicker colorPicker;
    public OpacityBar opacityBar;
    public SVBar svBar;
    /**
     * Reused for both directory listings in onCreate, so after onCreate it holds the listing of
     * the temp folder.
     */
    public File[] files = null;
    public CountDownTimer timer;
    /**
     * Holds what timer.start() returned. onPause cancels the countdown through this field.
     */
    public CountDownTimer progressTimer;
    public TextView progressText;
    /**
     * The most recent save and capture tasks are kept so that reset can cancel them. Each round
     * replaces them with new instances.
     */
    public SaveFramesTask saveTask;
    public CaptureFramesTask captureTask;
    public Dialog progressDialog;
    public Dialog interstitialDialog;
    public ArrayList<String> lyricList = new ArrayList<>();
    public ArrayList<String> audioFiles = new ArrayList<>();

    /**
     * Copies the asset lyrics/<name> at the given position into the temp folder as mytxt.txt in 1
     * KB chunks, overwriting any earlier copy. An empty lyricNames array does nothing, and a
     * position outside the array throws ArrayIndexOutOfBoundsException, which the last catch logs.
     */
    public void copyLyricFile(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (lyricNames.length != 0) {
                InputStream inputStream = assetManager.open("lyrics/" + lyricNames[position]);

                StringBuilder builder = new StringBuilder();
                builder.append(AppDirs.getBaseDir() + "/");
                builder.append(getResources().getString(R.string.app_name));
                builder.append("/");
                builder.append(getString(R.string.temp_folder));
                String outputDirName = builder.toString();
                File outputDir = new File(outputDirName);
                // mkdir creates only the last folder level. If a parent is missing, the
                // FileOutputStream below throws FileNotFoundException, which is caught, and
                // AppState.lyricsPath is left unchanged.
                if (!outputDir.exists()) {
                    outputDir.mkdir();
                }
                StringBuilder filePath = new StringBuilder();
                filePath.append(outputDirName);
                filePath.append("/mytxt.txt");
                OutputStream outputStream = new FileOutputStream(filePath.toString());
                byte[] buff = new byte[1024];
                while (true) {
                    int read = inputStream.read(buff);
                    if (read != -1) {
                        outputStream.write(buff, 0, read);
                    } else {
                        outputStream.close();
                        inputStream.close();
                        StringBuilder lyricsPath = new StringBuilder();
                        lyricsPath.append(outputDirName);
                        lyricsPath.append("/mytxt.txt");
                        // The path is published only after the copy has reached end of stream.
                        // onCreate opens whatever file this path names.
                        AppState.lyricsPath = lyricsPath.toString();
                        return;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Stops both mask animations. Unless all 272 frames are already saved, it also drops pending
     * preview steps, cancels both frame tasks and deletes the temp/temp frame folder. After
     * completion the frames stay on disk for the export.
     */
    public void reset() {
        try {
            // The try keeps a failure in stopping the animations from skipping the task
            // cancellation below.
            maskImage.clearAnimation();
            saveMaskImage.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSaveComplete) {
            // Passing null removes every pending runnable and message on this handler, including
            // the next showNextImage step.
            handler.removeCallbacksAndMessages(null);
            frameBitmaps.clear();

            if (captureTask != null) {
                // cancel(true) also interrupts the worker thread. An interrupt during the sleep in
                // captureView is caught there and logged, and the capture loop then stops on its
                // isCancelled check.
                captureTask.cancel(true);
            }
            if (saveTask != null) {
                saveTask.cancel(true);
            }
            // Deletes the frame folder on a background thread.
            new ClearTempTask().execute();
            Log.e("SavedImage", "Reset...!");
        }
    }


    /**
     * Deletes the temp/temp folder below the app folder, the same folder SaveFramesTask writes to
     * and onCreate lists frames from. The work is handed to StartActivity.deleteRecursive.
     */
    public class ClearTempTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            StringBuilder tempPath = new StringBuilder();
            tempPath.append(AppDirs.getBaseDir());
            tempPath.append("/");
            tempPath.append(getResources().getString(R.string.app_name));
            tempPath.append("/");
            tempPath.append(getString(R.string.temp_folder));
            tempPath.append("/temp");
            File temp = new File(tempPath.toString());
            StartActivity.deleteRecursive(temp);
            return null;
        }
    }

    /**
     * Writes one batch of captured bitmaps as JPEG files at quality 90 into temp/temp.
     * onPostExecute then starts the next capture round or marks the set complete.
     */
    public class SaveFramesTask extends AsyncTask<String, String, String> {
        /**
         * Private snapshot of frameBitmaps taken in onPreExecute. Later clears of the shared list
         * do not shorten the loop in doInBackground.
         */
        public ArrayList<Bitmap> frames;

        public SaveFramesTask() {
        }

        @Override
        public String doInBackground(String... params) {
            // An empty batch restarts the whole slideshow from savedCount 0 instead of saving, on the
            // UI thread, as startCaptureRound touches views and starts tasks.
            if (frames.size() != 0) {
                for (int counter = 0; counter < frames.size(); counter++) {
                    // A cancelled task skips its remaining frames. AsyncTask then calls
                    // onCancelled instead of onPostExecute, so a cancelled save never schedules
                    // another round.
                    if (!isCancelled()) {
                        Bitmap bitmap = frames.get(counter);
                        StringBuilder rootPath = new StringBuilder();
                        rootPath.append(AppDirs.getBaseDir());
                        rootPath.append("/");
                        rootPath.append(getResources().getString(R.string.app_name));
                        String appDirPath = rootPath.toString();
                        StringBuilder fileName = new StringBuilder();
                        fileName.append("anim");
                        // The file name comes from the running count, not from the loop index.
                        // Saved frames therefore number anim0.jpg upward across every batch until
                        // restartSlideshow resets savedCount to 0.
                        fileName.append(savedCount);
                        fileName.append(".jpg");
                        String fileNameStr = fileName.toString();
                        StringBuilder frameDirPath = new StringBuilder();
                        frameDirPath.append(appDirPath);
                        frameDirPath.append(File.separator);
                        frameDirPath.append(getString(R.string.temp_folder));
                        frameDirPath.append("/temp");
                        File bitmapDir = new File(frameDirPath.toString());
                        // mkdirs is repeated for every frame so the folder exists again even if
                        // ClearTempTask removed it between batches.
                        bitmapDir.mkdirs();
                        File bitmapFile = new File(bitmapDir, fileNameStr);
                        // A file left over from an earlier run under the same number is deleted
                        // before it is rewritten.
                        if (bitmapFile.exists()) {
                            bitmapFile.delete();
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(bitmapFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();
                            // The bitmap is recycled once it is written. The same objects sit in
                            // the shared frameBitmaps, so that list must not be drawn from after
                            // saving.
                            bitmap.recycle();
                            // savedCount only advances when the write succeeds. A failed frame shifts
                            // the milestones checked in onPostExecute, and 272 may then never be
                            // reached exactly.
                            savedCount++;
                        } catch (Exception e) {
                            StringBuilder err = new StringBuilder();
                            err.append("  SaveBitmap  Save :   ");
                            err.append("Failed");
                            err.append(e.toString());
                            Log.e("#DEBUG", err.toString());
                        }
                    }
                }
            } else {
                Log.e("#DEBUG", "   SaveBitmap:  doInBackground:  start_saving");
                // The restart is posted to the UI thread because startCaptureRound changes views
                // and starts new tasks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoEditorActivityTheme1.this.restartSlideshow();
                    }
                });
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // onPreExecute runs on the UI thread, so the copy is taken before any other UI thread
            // code can clear frameBitmaps.
            frames = new ArrayList<>();
            frames.addAll(frameBitmaps);
            Log.e("SaveAsyc", "Start");
            super.onPreExecute();
        }


        // Chooses the next image to animate from how many frames have been saved so far.
        @Override
        public void onPostExecute(String result) {
            // Both lists are emptied here. The bitmaps they held were already recycled after being
            // written.
            frameBitmaps.clear();
            frames.clear();
            // Frames are saved in batches of 34 per capture round, so savedCount steps by 34 and
            // reaches 272 after eight rounds. Each milestone picks the image index for the next
            // round, and higher counts map to later images. With imageCount 3, counts 34 to 102
            // replay image 0, 136 and 170 image 1, and 204 and 238 image 2.
            if (imageCount == 1) {
                // At 272 saved frames the capture loop stops here and nothing schedules another
                // round. isSaveComplete then keeps onResume and reset from restarting
                // or clearing the frames.
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        // Export starts here only if the user has already asked to save. Otherwise
                        // the finished frames stay in temp/temp and no task is started.
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (savedCount == 238 || savedCount == 204 || savedCount == 170 || savedCount == 136 || savedCount == 102 || savedCount == 68 || savedCount == 34) {
                    startCaptureRound(0);
                }
            } else if (imageCount == 2) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (savedCount == 238 || savedCount == 204 || savedCount == 170) {
                    startCaptureRound(1);
                } else if (savedCount == 136 || savedCount == 102 || savedCount == 68 || savedCount == 34) {
                    startCaptureRound(0);
                }
            } else if (imageCount == 3) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (savedCount == 238 || savedCount == 204) {
                    startCaptureRound(2);
                } else if (savedCount == 170 || savedCount == 136) {
                    startCaptureRound(1);
                } else if (savedCount == 102 || savedCount == 68 || savedCount == 34) {
                    startCaptureRound(0);
                }
            } else if (imageCount == 4) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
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
            } else if (imageCount == 5) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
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
            } else if (imageCount == 6) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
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
            } else if (imageCount == 7) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (saveRequested) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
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
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Captures one round of frames on a worker thread by drawing saveLayout into bitmaps through
     * captureView. onPostExecute then hands them to a new SaveFramesTask.
     */
    public class CaptureFramesTask extends AsyncTask<String, String, String> {
        public ArrayList<Bitmap> frames;

        public CaptureFramesTask() {
        }

        @Override
        public String doInBackground(String... params) {
            // Each round grabs exactly 34 frames, which is the step size the milestones in
            // SaveFramesTask rely on.
            for (int i = 0; i < 34 && !isCancelled(); i++) {
                try {
                    lastFrame = null;
                    // Each frame is an ARGB_8888 bitmap of 4 bytes per pixel. For a 1080 pixel
                    // wide screen, saveLayout is 1080 by 1080, so one frame is about 4.7 MB and a
                    // round of 34 is about 159 MB before saving.
                    System.gc();
                    // Retry until the view could be drawn into a bitmap, or until this task is
                    // cancelled: a failed capture cancels it and restarts rendering.
                    do {
                        lastFrame = captureView(saveLayout);
                    } while (lastFrame == null && !isCancelled());
                    frames.add(lastFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuilder fileLocation = new StringBuilder();
                    fileLocation.append("DD->>Bitmap-");
                    fileLocation.append(e.toString());
                    System.out.println(fileLocation.toString());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The frames are handed over through the static list because SaveFramesTask copies
            // frameBitmaps in its onPreExecute. That is why the save task is created only after
            // this hand-off.
            frameBitmaps.clear();
            frameBitmaps.addAll(frames);
            frames.clear();
            frames = null;
            // A new save task is built for every batch because an AsyncTask instance can be
            // executed only once.
            saveTask = new SaveFramesTask();
            // execute() queues on AsyncTask's shared serial executor, so this save runs after any
            // task queued before it in the same process.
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
     * Runs one capture round: it shows image imageIndex on the saved layer, restarts the text
     * colour animation and starts capturing 34 frames. When paused it only resets, so no new round
     * begins.
     */
    public void startCaptureRound(int imageIndex) {
        // While paused, reset cancels whatever task is still queued and clears the frames, so the
        // round chain ends here.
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
        // Emptied before capture so the next SaveFramesTask copies only this round's frames.
        frameBitmaps.clear();
        captureTask = null;
        // The capture task starts before the image and text span are set below. Its draws are
        // posted to the UI thread, which is still running this method, so they run only after
        // these settings have been applied.
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        // imagePaths.get throws for an index at or above its size. The milestone table in
        // SaveFramesTask keeps the index below imageCount.
        setImagePath(imagePaths.get(imageIndex), saveMaskImage);
        TextView textView = saveTitleText;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        // A fresh span each round restarts the colour offset at 0 for the new round.
        RainbowTextStyle span = new RainbowTextStyle(this);
        SpannableString spannableString = new SpannableString(lyricsCopy);

        TextUtil.applySpan(lyricsCopy, spannableString, span, 0, 0);

        // The colour span offset goes from 0 to 100 over 180 s and repeats forever. Each update
        // re-sets the text so the span is redrawn into the captured view. The previous round's
        // animator is ended first.
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        textAnimator = ObjectAnimator.ofFloat(span, COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
        textAnimator.setEvaluator(new FloatEvaluator());
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Runs on the UI thread for each animation frame and re-sets the text so the
                // updated span is drawn into the next captured bitmap.
                saveLyricsView.setText(spannableString);
            }
        });

        textAnimator.setInterpolator(new LinearInterpolator());
        textAnimator.setDuration(180000L);
        textAnimator.setRepeatCount(ValueAnimator.INFINITE);
        textAnimator.start();
        // The shake animation runs on the save layer, so its motion appears in the captured
        // frames.
        saveJumpEffectLayout.startAnimation(saveShake);
    }

    /**
     * Shows lyric image currentImage on the preview layer, then schedules the next image after imageDuration ms
     * while the music is playing. It walks through imagePaths once per playMusic call.
     */
    public void showNextImage() {
        // imagePaths.get throws if currentImage is not below the list size. playMusic starts it at
        // 0 and the runnable below checks the bound before calling again.
        setImagePath(imagePaths.get(currentImage), maskImage);
        RainbowTextStyle span = new RainbowTextStyle(this);
        SpannableString spannableString = new SpannableString(lyricsText);

        TextUtil.applySpan(lyricsText, spannableString, span, 0, 0);

        // The previous image's endless animator is cancelled so only one drives the preview text.
        if (previewAnimator != null) {
            previewAnimator.cancel();
        }
        previewAnimator = ObjectAnimator.ofFloat(span, COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
        previewAnimator.setEvaluator(new FloatEvaluator());
        previewAnimator.addUpdateListener(new StaticLyricAnimatorListener(this, spannableString));

        previewAnimator.setInterpolator(new LinearInterpolator());
        previewAnimator.setDuration(180000L);
        previewAnimator.setRepeatCount(ValueAnimator.INFINITE);

        previewAnimator.start();
        jumpEffectLayout.startAnimation(shake);
        // Schedules the next image after imageDuration. With 3 images and 10000 ms each, images 0,
        // 1 and 2 appear at 0 s, 10 s and 20 s; at 30 s currentImage is 3, which is not below the
        // size, so the last image stays and the button changes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If playback was paused or ended, the chain stops here, and playMusic starts it
                // again from image 0.
                if (mediaPlayer.isPlaying()) {
                    currentImage++;
                    if (currentImage < imagePaths.size()) {
                        showNextImage();
                    } else {
                        setImagePath(imagePaths.get(imageCount - 1), maskImage);
                        playPauseButton.setImageResource(R.drawable.play2);
                    }
                }
            }
        }, imageDuration);
    }

    @Override
    public void onBackPressed() {
        // When frameLayout1 is showing, Back only hides it and the screen stays open.
        if (findViewById(R.id.frameLayout1).getVisibility() == View.VISIBLE || findViewById(R.id.frameLayout1) == null) {
            findViewById(R.id.frameLayout1).setVisibility(View.GONE);
            return;
        }

        // Playback is stopped and an unfinished frame set is reset before the screen closes.
        finish();
        pausePlayback();
        reset();
        ActivityUtil.finishAll();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_theme1);
        preferences = new Preferences(this);

        // Reads the real pixel size once; every scaled layout below and the capture size depend on
        // it.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        animPaths.clear();
        imagePaths.clear();
        StringBuilder framesDirPath = new StringBuilder();
        framesDirPath.append(AppDirs.getBaseDir());
        framesDirPath.append(File.separator);
        framesDirPath.append(getString(R.string.app_name));
        framesDirPath.append(File.separator);
        framesDirPath.append(getString(R.string.temp_folder));
        framesDirPath.append("/temp");
        File framesDir = new File(framesDirPath.toString());
        // isDirectory guards listFiles, which returns null for a path that is not a directory.
        if (framesDir.isDirectory()) {
            files = framesDir.listFiles();
            // Only files whose names contain "anim" are collected. These are the saved frames,
            // which are then ordered by FramePathComparator.
            for (int i = files.length - 1; i >= 0; i--) {
                if (files[i].getName().contains("anim")) {
                    animPaths.add(files[i].getAbsolutePath());
                }
            }
            Collections.sort(animPaths, new FramePathComparator(this));
        }
        StringBuilder tempStoragePath = new StringBuilder();
        tempStoragePath.append(AppDirs.getBaseDir());
        tempStoragePath.append(File.separator);
        tempStoragePath.append(getString(R.string.app_name));
        tempStoragePath.append(File.separator);
        tempStoragePath.append(getString(R.string.temp_folder));
        File imagesDir = new File(tempStoragePath.toString());
        if (imagesDir.isDirectory()) {
            files = imagesDir.listFiles();
            // Scans the temp folder itself, one level above the frame folder, for the slideshow
            // images.
            for (int i = files.length - 1; i >= 0; i--) {
                // Images are the entries in the temp folder whose names contain "dd". imageCount
                // and every image index are based on this list.
                if (files[i].getName().contains("dd")) {
                    imagePaths.add(files[i].getAbsolutePath());
                }
            }
            Collections.sort(imagePaths, new ImagePathComparator(this));
        }
        maskImage = findViewById(R.id.dMaskMain);
        colorLayout = findViewById(R.id.set_color_relative);
        themeLayout = findViewById(R.id.theme);
        titleText = findViewById(R.id.edittext);
        jumpEffectLayout = findViewById(R.id.dJumpEffect);


        adContainer = findViewById(R.id.ad_view_container);
        LinearLayout addShayariLayout = findViewById(R.id.add_shayari);

        themeLayout.setOnClickListener(new EditNameDialogListener(this));
        musicLayout = findViewById(R.id.music);
        
        musicLayout.setOnClickListener(new LyricsDialogListener(this));

        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        saveMaskImage = findViewById(R.id.save_dMaskMain);
        saveJumpEffectLayout = findViewById(R.id.save_dJumpEffect);
        saveLyricsView = findViewById(R.id.save_dLyricsText);
        saveColorLayout = findViewById(R.id.save_set_color_relative);
        saveTitleText = findViewById(R.id.save_edittext);
        saveShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        lyricsView = findViewById(R.id.dLyricsText);
        // Set only after both listings so it matches the final image list.
        imageCount = imagePaths.size();
        // Posting defers the banner setup until the ad container has been attached and laid out.
        adContainer.post(new BannerAdSetupTask(this));
        // This throws ArithmeticException when no "dd" image was found, because imageCount is 0 and
        // this is integer division.
        imageDuration = 30000 / imageCount;

        System.out.println(TextUtil.newBuilder("DD-Duration->").append(imageDuration).toString());
        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.ad_dialog_layout);
        adDialog.setCancelable(false);
        TextView titleView = findViewById(R.id.title);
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
        // The player must exist before the play button listener and playMusic below use it.
        mediaPlayer = new MediaPlayer();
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
        setStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing isPaused and calling reset discards the current frame set. After the
                // font screen returns, onResume restarts the capture so every frame uses the new
                // font.
                isPaused = false;
                reset();

                pausePlayback();

                // The result with request code 999 is handled in onActivityResult, which applies
                // the chosen typeface to both lyric views.
                startActivityForResult(new Intent(getApplicationContext(), SelectFontStyleActivityTheme1.class), 999);
            }
        });
        setColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker, its saturation bar and its opacity bar all start from selectedColor.
                // The confirm and close buttons are handled by the listeners set below.
                isPaused = false;
                pausePlayback();
                final Dialog dialog = new Dialog(VideoEditorActivityTheme1.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pop_color);
                TextView textView = dialog.findViewById(R.id.title);
                ImageView imageViewOk = dialog.findViewById(R.id.ok);
                ImageView imageViewClose = dialog.findViewById(R.id.close);
                textView.setTypeface(null);
                colorPicker = dialog.findViewById(R.id.picker);
                svBar = dialog.findViewById(R.id.svbar);
                opacityBar = dialog.findViewById(R.id.opacitybar);
                colorPicker.addSVBar(svBar);
                colorPicker.addOpacityBar(opacityBar);
                colorPicker.setOldCenterColor(selectedColor);
                colorPicker.setColor(selectedColor);
                svBar.setColor(selectedColor);
                opacityBar.setColor(selectedColor);
                imageViewOk.setOnClickListener(new ColorPickConfirmListener(VideoEditorActivityTheme1.this, dialog));
                imageViewClose.setOnClickListener(new DialogDismissListener(VideoEditorActivityTheme1.this, dialog));
                dialog.show();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayback();
                final Dialog dialog = new Dialog(VideoEditorActivityTheme1.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.savevideo_dialog);
                TextView textView = dialog.findViewById(R.id.title);
                // Asks for the soft keyboard to show as soon as the name dialog appears.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                ImageView imageViewDone = dialog.findViewById(R.id.submit);
                ImageView imageViewClose = dialog.findViewById(R.id.close);
                EditText editText = dialog.findViewById(R.id.entertext);
                textView.setTypeface(null);
                editText.setTypeface(null);
                // The suggested name ends in a timestamp built from the current time, and the
                // cursor is placed after it so the user can edit at the end.
                editText.setText("lovelyrical_" + ShareVideoActivity.formatTimestamp(System.currentTimeMillis()));
                editText.setSelection(editText.getText().length());
                imageViewDone.setOnClickListener(new NameConfirmListener(VideoEditorActivityTheme1.this, editText, dialog));
                imageViewClose.setOnClickListener(new CancelDialogListener(VideoEditorActivityTheme1.this, dialog));
                dialog.show();
            }
        });
        try {
            // Both layers start on the last image. The try keeps a failed image load from aborting
            // the rest of setup.
            setImagePath(imagePaths.get(imageCount - 1), saveMaskImage);
            setImagePath(imagePaths.get(imageCount - 1), maskImage);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Sizes are scaled from the 1080 by 1920 reference; on a 1080 pixel wide screen this gives
        // 70 by 70 and a margin of 40.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams((screenWidth * 70) / 1080, (screenHeight * 70) / 1920);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = (screenWidth * 40) / 1080;
        leftParams.setMargins(margin, 0, 0, 0);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams((screenWidth * 70) / 1080, (screenHeight * 70) / 1920);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.setMargins(0, 0, margin, 0);
        // saveLayout is a square of screenWidth on each side, so every captured frame has this
        // size.
        saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        new RelativeLayout.LayoutParams((screenWidth * 150) / 1080, (screenHeight * 150) / 1920).addRule(RelativeLayout.CENTER_IN_PARENT);
        new RelativeLayout.LayoutParams((screenWidth * 163) / 1080, (screenHeight * 167) / 1920).addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams squareParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        squareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(squareParams);
        containLayout.setLayoutParams(squareParams);
        addLayout.setLayoutParams(squareParams);
        // Height 0 with weight 8 lets the parent LinearLayout share out the height by weight.
        LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        relParams.weight = 8.0f;
        relLayout.setLayoutParams(relParams);
        // AppState.lyricsPath is set by copyLyricFile once a copy has completed. Without it no
        // lyrics are loaded, and the error toast below is shown.
        if (AppState.lyricsPath != null) {
            lyricsFile = new File(AppState.lyricsPath);
        }
        if (lyricsFile != null) {
            textBuilder = new StringBuilder();
            copyBuilder = new StringBuilder();
            try {
                // The lyrics file is read twice into separate builders. Line breaks are dropped;
                // each lyrics line ends with a space.
                BufferedReader textReader = new BufferedReader(new FileReader(lyricsFile));
                while (true) {
                    String readLine = textReader.readLine();
                    currentLine = readLine;
                    if (readLine == null) {
                        break;
                    }
                    textBuilder.append(currentLine);
                }
                textReader.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            try {
                BufferedReader copyReader = new BufferedReader(new FileReader(lyricsFile));
                while (true) {
                    String readLine = copyReader.readLine();
                    currentLine = readLine;
                    if (readLine == null) {
                        break;
                    }
                    copyBuilder.append(currentLine);
                }
                copyReader.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
            lyricsText = textBuilder.toString();
            lyricsCopy = copyBuilder.toString();
            // The preview starts only when the lyrics file is set, and onResume checks the same
            // condition before starting capture.
            playMusic();
        } else {
            Toast.makeText(this, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
        }
        // Both static flags are cleared for the new editing session.
        saveRequested = false;
        isSaveComplete = false;
        interstitialDialog = new Dialog(this, R.style.WideDialog);
        interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        interstitialDialog.setContentView(R.layout.ad_dialog_layout);
        interstitialDialog.setCancelable(false);
    }

    /**
     * Copies the asset songs/<name> at the given position into the temp folder as mysong.mp3 and
     * then sets AppState.songPath, which playMusic plays. The path is set only after
     * SelectLyricsActivity.adDialog is dismissed; if that call throws, the catch logs it and the
     * old path stays.
     */
    public void copySongAsset(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (songNames.length != 0) {
                InputStream inputStream = assetManager.open("songs/" + this.songNames[position]);

                StringBuilder builder = new StringBuilder();
                builder.append(AppDirs.getBaseDir() + "/");
                builder.append(getResources().getString(R.string.app_name));
                builder.append("/");
                builder.append(getString(R.string.temp_folder));
                String outputDirName = builder.toString();
                File outputDir = new File(outputDirName);
                if (!outputDir.exists()) {
                    outputDir.mkdir();
                }
                StringBuilder filePath = new StringBuilder();
                filePath.append(outputDirName);
                filePath.append("/mysong.mp3");
                OutputStream outputStream = new FileOutputStream(filePath.toString());
                byte[] buff = new byte[1024];
                while (true) {
                    int read = inputStream.read(buff);
                    if (read != -1) {
                        outputStream.write(buff, 0, read);
                    } else {
                        outputStream.close();
                        inputStream.close();
                        SelectLyricsActivity.adDialog.dismiss();
                        StringBuilder songPath = new StringBuilder();
                        songPath.append(outputDirName);
                        songPath.append("/mysong.mp3");
                        AppState.songPath = songPath.toString();
                        return;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    // Draws the view on the UI thread and waits briefly for the frame to be rendered.
    public Bitmap captureView(View v) {
        System.gc();
        viewBitmap = null;
        try {
            // createBitmap throws IllegalArgumentException when the view has zero width or height,
            // as before layout. The catch below then restarts the capture.
            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(viewBitmap);
            // The view is drawn on the UI thread. This worker thread does not wait for the draw
            // and instead sleeps 150 ms, so a 34 frame round takes at least about 5.1 s.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    v.draw(canvas);
                }
            });
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
                StringBuilder err = new StringBuilder();
                err.append("  ERRORRRR:  ");
                err.append(e.getMessage());
                Log.e("#DEBUG", err.toString());
            }
        } catch (Exception e2) {
            StringBuilder builder = new StringBuilder();
            builder.append("  Memory:  Error:  ");
            builder.append(e2.getMessage());
            Log.e("#DEBUG", builder.toString());
            System.gc();
            // On failure this capture is cancelled, and the whole capture is reset and restarted
            // from savedCount 0 on the UI thread. Null is returned.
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
        return viewBitmap;
    }

    /**
     * Stops the preview: reset returns the player to its idle state, so playMusic has to set the
     * data source again. The pending image steps are dropped and the preview goes back to the last
     * image.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The typeface is read from a static field of the font screen and applied to both lyric
        // views so that the captured frames match the preview.
        if (resultCode == RESULT_OK && requestCode == 999) {
            saveLyricsView.setTypeface(SelectFontStyleActivityTheme1.typeface);
            lyricsView.setTypeface(SelectFontStyleActivityTheme1.typeface);
        }
    }

    public void showProgressDialog() {
        progressDialog = new Dialog(this, R.style.WideDialog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.savepro_dialog);
        progressDialog.setCancelable(false);
        TextView titleView = progressDialog.findViewById(R.id.title);
        progressText = progressDialog.findViewById(R.id.txt_pro);
        titleView.setTypeface(null);
        progressText.setTypeface(null);
        progressBar = progressDialog.findViewById(R.id.pro_seek);
        progressBar.setMaxProgress(100.0f);

        // Progress is faked from elapsed seconds over a 140 s timer and capped at 99 until
        // AppState.saved is set. For example, 45 s elapsed shows 45%.
        timer = new CountDownTimer(140000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (140000 - millisUntilFinished) / 1000;
                if (seconds <= 99 && !AppState.saved) {
                    StringBuilder secondsText = new StringBuilder();
                    secondsText.append("");
                    secondsText.append(seconds);
                    progressText.setText(secondsText.toString());
                    int progress;
                    progress = Integer.parseInt(progressText.getText().toString());
                    progressBar.setProgress(progress);
                    TextView textView = progressText;
                    StringBuilder builder = new StringBuilder();
                    builder.append(progressBar.getProgress());
                    builder.append("%");
                    textView.setText(builder.toString());
                }
            }

            @Override
            public void onFinish() {
                // If the countdown ends before the save finishes, the display holds at 99 percent.
                if (!AppState.saved) {
                    progressText.setText("99%");
                    progressBar.setProgress(99.0f);
                }
            }
        };
        progressTimer = timer.start();
        progressDialog.show();
    }

    public void playMusic() {
        try {
            // reset is needed before setDataSource, because a player can only take a data source
            // from its idle state.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppState.songPath);
            // prepare loads the file synchronously on the UI thread. If songPath is null or
            // unreadable, the exception skips showNextImage, and the slideshow does not start.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the song ends, isPlaying is false, so the pending image step stops and
                    // the last image is shown.
                    mediaPlayer.seekTo(0);
                    playPauseButton.setImageResource(R.drawable.play_button);
                    setImagePath(imagePaths.get(imageCount - 1), maskImage);
                }
            });
            currentImage = 0;
            showNextImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a full frame set again: savedCount goes to 0 and the first round uses image 0, which
     * the milestones in SaveFramesTask build on.
     */
    public void restartSlideshow() {
        savedCount = 0;
        startCaptureRound(0);
    }

    public void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The path string is turned into a Uri and loaded into the view on the calling thread.
     */
    public void setImagePath(String path, ImageView imageView) {
        imageView.setImageURI(Uri.parse(path));
    }

    @Override
    public void onPause() {
        // Both masks are made visible so that they are shown when the screen returns.
        visible(maskImage);
        visible(saveMaskImage);
        // isPaused is set before the reset so that any capture round still in flight stops at its
        // next startCaptureRound instead of starting a new one.
        isPaused = true;
        reset();
        pausePlayback();
        if (!isSaveComplete) {
            if (saveRequested) {
                // progressDialog and progressTimer exist only if showProgressDialog ran, which
                // onResume does only when saveRequested is set. That is why they are touched under the
                // same condition here.
                progressDialog.dismiss();
                progressTimer.cancel();
                progressDialog = null;
            }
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
        // The player is released, and any later call on it is invalid.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Resuming does nothing extra when no lyrics file was loaded in onCreate.
        if (lyricsFile != null) {
            // The all caps preference is applied to both lyric views so the saved frames show the
            // same casing as the preview.
            boolean allCaps = preferences.isAllCaps();
            saveLyricsView.setAllCaps(allCaps);
            lyricsView.setAllCaps(allCaps);
            // The restart is posted so that saveLayout is laid out first. captureView needs non-zero
            // dimensions.
            saveLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isSaveComplete) {
                        isPaused = false;
                        restartSlideshow();
                    }
                }
            });
            // The progress dialog reappears while a requested save is still waiting for its
            // frames; onPause dismisses it under the same conditions.
            if (!isSaveComplete) {
                if (saveRequested) {
                    showProgressDialog();
                }
            }
        }
        super.onResume();
    }
}
