package com.dortetra.sadlyricalvideomaker.theme1;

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
import app.lyric.export.LyricNameComparator;
import app.lyric.export.LyricsDialogListener;
import app.lyric.export.NameConfirmListener;
import app.lyric.export.SongNameComparator;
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

public class VideoEditorActivityTheme1 extends BaseActivity {
    public static int screenHeight;
    public static int screenWidth;
    public static ArrayList<Bitmap> bitmapsList = new ArrayList<>();
    public static String mLastText;
    public static Dialog adDialog;
    public static TextView textView1;
    public static TextView textView2;
    public static boolean isPaused = false;
    public static boolean isSaveComplete = false;
    public static boolean showAds = false;
    public static final Property<RainbowTextStyle, Float> COLOR_PROPERTY = new Property(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Object get(Object obj) {
            return ((RainbowTextStyle) obj).offset;
        }

        @Override
        public void set(Object obj, Object obj2) {
            ((RainbowTextStyle) obj).offset = (Float) obj2;
        }
    };
    public Handler handler = new Handler();
    public ImageView playPause;
    public int pos;
    public long duration;
    public MediaPlayer mediaPlayer;
    public String lastLayer2;
    public StringBuilder oldStyle;
    public String layer2;
    public RelativeLayout layout;
    public String str_path;
    public StringBuilder newSolid;
    public LinearLayout music;
    public Preferences settings;
    public RelativeLayout containLay;
    public AdView adView;
    public FrameLayout adContainer;
    public ImageView back, doneButton;
    public ObjectAnimator animator, previewAnimator, titleAnimator, titleAnimator2;
    public LinearLayout style, color;
    public Bitmap bitmap, bitmap1;
    public CircleProgressbar progressBar;
    public int count;
    public int fileCount;
    public File lyricsFile;
    public PorterShapeImageView shapeImageView1, shapeImageView2;
    public String layer1;
    public int textColor = -8323328;
    public LinearLayout design;
    public TextView editText;
    public TextView textEditView;
    public Animation shake, shake1;
    public RelativeLayout colorLay, colorLay1;
    public LinearLayout containLay1, containLay2;
    public RelativeLayout saveLay;
    public RelativeLayout layout1;
    public ImageView imageView4;
    public String[] songsList;
    public String[] nameOfLyrics;
    public ArrayList<String> list = new ArrayList<>();
    public ArrayList<String> layer2List = new ArrayList<>();
    public ColorPicker colorPicker;
    public OpacityBar opacityBar;
    public SVBar svBar;
    public File[] layer1Files = null;
    public CountDownTimer timer;
    public CountDownTimer progressTimer;
    public TextView tv_pro;
    public SaveBitmapsTask slideTask;
    public CaptureFramesTask captureTask;
    public Dialog dialog_pro;
    public Dialog interstitialDialog;
    public ArrayList<String> list1 = new ArrayList<>();
    public ArrayList<String> audioFiles = new ArrayList<>();

    public void copyAssetsForLyrics(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (nameOfLyrics.length != 0) {
                InputStream inputStream = assetManager.open("lyrics/" + nameOfLyrics[position]);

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
                StringBuilder builder2 = new StringBuilder();
                builder2.append(outputDirName);
                builder2.append("/mytxt.txt");
                OutputStream outputStream = new FileOutputStream(builder2.toString());
                byte[] buff = new byte[1024];
                while (true) {
                    int read = inputStream.read(buff);
                    if (read != -1) {
                        outputStream.write(buff, 0, read);
                    } else {
                        outputStream.close();
                        inputStream.close();
                        StringBuilder builder3 = new StringBuilder();
                        builder3.append(outputDirName);
                        builder3.append("/mytxt.txt");
                        AppState.lyricsPath = builder3.toString();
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

    public void resetLyricsFiles() {
        try {
            shapeImageView2.clearAnimation();
            shapeImageView1.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSaveComplete) {
            handler.removeCallbacksAndMessages(null);
            bitmapsList.clear();

            CaptureFramesTask captureFramesTask = this.captureTask;
            if (captureFramesTask != null) {
                captureFramesTask.cancel(true);
            }
            SaveBitmapsTask saveBitmapsTask = this.slideTask;
            if (saveBitmapsTask != null) {
                saveBitmapsTask.cancel(true);
            }
            new ClearTempTask().execute();
            Log.e("SavedImage", "Reset...!");
        }
    }


    public class ClearTempTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objArr) {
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

    public class SaveBitmapsTask extends AsyncTask<String, String, String> {
        public ArrayList<Bitmap> frames;

        public SaveBitmapsTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            // An empty batch restarts the whole slideshow from count 0 instead of saving, on the
            // UI thread, as setTheAnimationInView touches views and starts tasks.
            if (frames.size() != 0) {
                for (int counter = 0; counter < frames.size(); counter++) {
                    if (!isCancelled()) {
                        Bitmap bitmap = frames.get(counter);
                        StringBuilder rootPath = new StringBuilder();
                        rootPath.append(AppDirs.getBaseDir());
                        rootPath.append("/");
                        rootPath.append(getResources().getString(R.string.app_name));
                        String rootPath2 = rootPath.toString();
                        StringBuilder fileName = new StringBuilder();
                        fileName.append("anim");
                        // The file name comes from the running count, not from the loop index.
                        // Saved frames therefore number anim0.jpg upward across every batch until
                        // restartSlideshow resets count to 0.
                        fileName.append(count);
                        fileName.append(".jpg");
                        String fileNameStr = fileName.toString();
                        StringBuilder rootPath3 = new StringBuilder();
                        rootPath3.append(rootPath2);
                        rootPath3.append(File.separator);
                        rootPath3.append(getString(R.string.temp_folder));
                        rootPath3.append("/temp");
                        File bitmapDir = new File(rootPath3.toString());
                        bitmapDir.mkdirs();
                        File bitmapFile = new File(bitmapDir, fileNameStr);
                        // Deleting first lets a restarted run overwrite the frames left by an
                        // earlier attempt under the same names.
                        if (bitmapFile.exists()) {
                            bitmapFile.delete();
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(bitmapFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();
                            // The bitmap is recycled once it is written. The same objects sit in
                            // the shared bitmapsList, so that list must not be drawn from after
                            // saving.
                            bitmap.recycle();
                            // count only advances when the write succeeds. A failed frame shifts
                            // the milestones checked in onPostExecute, and 272 may then never be
                            // reached exactly.
                            count++;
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
            // The shared list is copied on the UI thread before the background work starts.
            // onPostExecute then clears both the copy and the shared list.
            frames = new ArrayList<>();
            frames.addAll(bitmapsList);
            Log.e("SaveAsyc", "Start");
            super.onPreExecute();
        }


        // Chooses the next image to animate from how many frames have been saved so far.
        @Override
        public void onPostExecute(String data) {
            bitmapsList.clear();
            frames.clear();
            // Frames are saved in batches of 34 per capture round, so count steps by 34 and
            // reaches 272 after eight rounds. Each milestone picks the image index for the next
            // round, and higher counts map to later images. With fileCount 3, counts 34 to 102
            // replay image 0, 136 and 170 image 1, and 204 and 238 image 2.
            if (fileCount == 1) {
                // At 272 saved frames the capture loop stops here and nothing schedules another
                // round. isSaveComplete then keeps onResume and resetLyricsFiles from restarting
                // or clearing the frames.
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238 || count == 204 || count == 170 || count == 136 || count == 102 || count == 68 || count == 34) {
                    setTheAnimationInView(0);
                }
            } else if (fileCount == 2) {
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238 || count == 204 || count == 170) {
                    setTheAnimationInView(1);
                } else if (count == 136 || count == 102 || count == 68 || count == 34) {
                    setTheAnimationInView(0);
                }
            } else if (fileCount == 3) {
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238 || count == 204) {
                    setTheAnimationInView(2);
                } else if (count == 170 || count == 136) {
                    setTheAnimationInView(1);
                } else if (count == 102 || count == 68 || count == 34) {
                    setTheAnimationInView(0);
                }
            } else if (fileCount == 4) {
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238) {
                    setTheAnimationInView(3);
                } else if (count == 204 || count == 170) {
                    setTheAnimationInView(2);
                } else if (count == 136 || count == 102) {
                    setTheAnimationInView(1);
                } else if (count == 68 || count == 34) {
                    setTheAnimationInView(0);
                }
            } else if (fileCount == 5) {
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238) {
                    setTheAnimationInView(4);
                } else if (count == 204) {
                    setTheAnimationInView(3);
                } else if (count == 170 || count == 136) {
                    setTheAnimationInView(2);
                } else if (count == 102 || count == 68) {
                    setTheAnimationInView(1);
                } else if (count == 34) {
                    setTheAnimationInView(0);
                }
            } else if (fileCount == 6) {
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238 || count == 204) {
                    setTheAnimationInView(5);
                } else if (count == 170) {
                    setTheAnimationInView(4);
                } else if (count == 136) {
                    setTheAnimationInView(3);
                } else if (count == 102) {
                    setTheAnimationInView(2);
                } else if (count == 68) {
                    setTheAnimationInView(1);
                } else if (count == 34) {
                    setTheAnimationInView(0);
                }
            } else if (fileCount == 7) {
                if (count == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    isSaveComplete = true;
                    if (showAds) {
                        new ExportVideoTask(VideoEditorActivityTheme1.this, "9").execute();
                    }
                } else if (count == 238) {
                    setTheAnimationInView(6);
                } else if (count == 204) {
                    setTheAnimationInView(5);
                } else if (count == 170) {
                    setTheAnimationInView(4);
                } else if (count == 136) {
                    setTheAnimationInView(3);
                } else if (count == 102) {
                    setTheAnimationInView(2);
                } else if (count == 68) {
                    setTheAnimationInView(1);
                } else if (count == 34) {
                    setTheAnimationInView(0);
                }
            }
            super.onPostExecute(data);
        }
    }

    public class CaptureFramesTask extends AsyncTask<String, String, String> {
        public ArrayList<Bitmap> frames;

        public CaptureFramesTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            // Each round grabs exactly 34 frames, which is the step size the milestones in
            // SaveBitmapsTask rely on.
            for (int i = 0; i < 34 && !isCancelled(); i++) {
                try {
                    bitmap1 = null;
                    System.gc();
                    // Retry until the view could be drawn into a bitmap, or until this task is
                    // cancelled: a failed capture cancels it and restarts rendering.
                    do {
                        bitmap1 = captureView(saveLay);
                    } while (bitmap1 == null && !isCancelled());
                    frames.add(bitmap1);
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
            // The frames are handed over through the static list because SaveBitmapsTask copies
            // bitmapsList in its onPreExecute. That is why the save task is created only after
            // this hand-off.
            bitmapsList.clear();
            bitmapsList.addAll(frames);
            frames.clear();
            frames = null;
            slideTask = new SaveBitmapsTask();
            slideTask.execute();
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            frames = new ArrayList<>();
            super.onPreExecute();
        }
    }

    /**
     * Runs one capture round: it shows image animationId on the saved layer, restarts the text
     * colour animation and starts capturing 34 frames. When paused it only resets, so no new round
     * begins.
     */
    public void setTheAnimationInView(int animationId) {
        if (isPaused) {
            resetLyricsFiles();
            return;
        }
        try {
            shapeImageView2.clearAnimation();
            shapeImageView1.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitmapsList.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        // layer2List.get throws for an index at or above its size. The milestone table in
        // SaveBitmapsTask keeps the index below fileCount.
        imageAssetChooser(layer2List.get(animationId), shapeImageView1);
        TextView textView = textEditView;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        } else {
            // This branch runs only when textView is null, so the call here throws
            // NullPointerException.
            textView.setVisibility(View.INVISIBLE);
        }
        RainbowTextStyle rtl_span = new RainbowTextStyle(this);
        SpannableString spannableString = new SpannableString(layer2);

        TextUtil.applySpan(layer2, spannableString, rtl_span, 0, 0);

        // The colour span offset goes from 0 to 100 over 180 s and repeats forever. Each update
        // re-sets the text so the span is redrawn into the captured view. The previous round's
        // animator is ended first.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(rtl_span, COLOR_PROPERTY, new float[]{0.0f, 100.0f});
        animator.setEvaluator(new FloatEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView2.setText(spannableString);
            }
        });

        float duration;
        duration = 180000;
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) duration);
        animator.setRepeatCount(-1);
        animator.start();
        containLay2.startAnimation(shake1);
    }

    /**
     * Shows lyric image pos on the preview layer, then schedules the next image after duration ms
     * while the music is playing. It walks through layer2List once per playMusic call.
     */
    public void moveToNextLyric() {
        int animationId = pos;
        imageAssetChooser(layer2List.get(animationId), shapeImageView2);
        RainbowTextStyle color = new RainbowTextStyle(this);
        SpannableString spannableString = new SpannableString(layer1);

        TextUtil.applySpan(layer1, spannableString, color, 0, 0);

        if (previewAnimator != null) {
            previewAnimator.cancel();
        }
        previewAnimator = ObjectAnimator.ofFloat(color, COLOR_PROPERTY, new float[]{0.0f, 100.0f});
        previewAnimator.setEvaluator(new FloatEvaluator());
        previewAnimator.addUpdateListener(new StaticLyricAnimatorListener(this, spannableString));

        previewAnimator.setInterpolator(new LinearInterpolator());
        previewAnimator.setDuration(180000L);
        previewAnimator.setRepeatCount(-1);

        previewAnimator.start();
        containLay1.startAnimation(shake);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    pos++;
                    if (pos < layer2List.size()) {
                        moveToNextLyric();
                    } else {
                        // Past the last image the preview stays on the last file and the button
                        // goes back to play. No further step is scheduled.
                        imageAssetChooser(layer2List.get(fileCount - 1), shapeImageView2);
                        playPause.setImageResource(R.drawable.play2);
                    }
                }
            }
        }, duration);
    }

    @Override
    public void onBackPressed() {
        // The null check comes after getVisibility has already been called on the same lookup, so
        // it cannot prevent the dereference.
        if (findViewById(R.id.frameLayout1).getVisibility() == View.VISIBLE || findViewById(R.id.frameLayout1) == null) {
            findViewById(R.id.frameLayout1).setVisibility(View.GONE);
            return;
        }

        finish();
        pausePlayback();
        resetLyricsFiles();
        ActivityUtil.finishAll();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_video_edit_theme1);
        settings = new Preferences(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        list.clear();
        layer2List.clear();
        StringBuilder imagesPath = new StringBuilder();
        imagesPath.append(AppDirs.getBaseDir());
        imagesPath.append(File.separator);
        imagesPath.append(getString(R.string.app_name));
        imagesPath.append(File.separator);
        imagesPath.append(getString(R.string.temp_folder));
        imagesPath.append("/temp");
        File assetPath1 = new File(imagesPath.toString());
        if (assetPath1.isDirectory()) {
            layer1Files = assetPath1.listFiles();
            // Only files whose names contain "anim" are collected. These are the saved frames,
            // which are then ordered by LyricNameComparator.
            for (int i = layer1Files.length - 1; i >= 0; i--) {
                if (layer1Files[i].getName().contains("anim")) {
                    list.add(layer1Files[i].getAbsolutePath());
                }
            }
            Collections.sort(list, new LyricNameComparator(this));
        }
        StringBuilder tempStoragePath = new StringBuilder();
        tempStoragePath.append(AppDirs.getBaseDir());
        tempStoragePath.append(File.separator);
        tempStoragePath.append(getString(R.string.app_name));
        tempStoragePath.append(File.separator);
        tempStoragePath.append(getString(R.string.temp_folder));
        File assetPath2 = new File(tempStoragePath.toString());
        if (assetPath2.isDirectory()) {
            layer1Files = assetPath2.listFiles();
            for (int i2 = layer1Files.length - 1; i2 >= 0; i2--) {
                // Images are the entries in the temp folder whose names contain "dd". fileCount
                // and every image index are based on this list.
                if (layer1Files[i2].getName().contains("dd")) {
                    layer2List.add(layer1Files[i2].getAbsolutePath());
                }
            }
            Collections.sort(layer2List, new SongNameComparator(this));
        }
        shapeImageView2 = (PorterShapeImageView) findViewById(R.id.dMaskMain);
        colorLay = (RelativeLayout) findViewById(R.id.set_color_relative);
        design = (LinearLayout) findViewById(R.id.theme);
        editText = (TextView) findViewById(R.id.edittext);
        containLay1 = (LinearLayout) findViewById(R.id.dJumpEffect);


        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        LinearLayout members1 = (LinearLayout) findViewById(R.id.add_shayari);

        design.setOnClickListener(new EditNameDialogListener(this));
        music = (LinearLayout) findViewById(R.id.music);
        
        music.setOnClickListener(new LyricsDialogListener(this));

        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        shapeImageView1 = (PorterShapeImageView) findViewById(R.id.save_dMaskMain);
        containLay2 = (LinearLayout) findViewById(R.id.save_dJumpEffect);
        textView2 = (TextView) findViewById(R.id.save_dLyricsText);
        colorLay1 = (RelativeLayout) findViewById(R.id.save_set_color_relative);
        textEditView = (TextView) findViewById(R.id.save_edittext);
        shake1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        textView1 = (TextView) findViewById(R.id.dLyricsText);
        layer2List.size();
        fileCount = layer2List.size();
        adContainer.post(new BannerAdSetupTask(this));
        // This throws ArithmeticException when no "dd" image was found, because fileCount is 0 and
        // this is integer division.
        duration = 30000 / fileCount;

        System.out.println(TextUtil.newBuilder("DD-Duration->").append(duration).toString());
        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(1);
        adDialog.setContentView(R.layout.ad_dialog_layout);
        adDialog.setCancelable(false);
        TextView titleView = (TextView) findViewById(R.id.title);
        layout = (RelativeLayout) findViewById(R.id.rel);
        saveLay = (RelativeLayout) findViewById(R.id.save_lay);
        layout1 = (RelativeLayout) findViewById(R.id.add_lay2);
        containLay = (RelativeLayout) findViewById(R.id.contain_lay);
        playPause = (ImageView) findViewById(R.id.play_pause);
        imageView4 = (ImageView) findViewById(R.id.image_preview);
        back = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);
        style = (LinearLayout) findViewById(R.id.set_style);
        color = (LinearLayout) findViewById(R.id.set_color);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        textView1.setTypeface(null);
        mediaPlayer = new MediaPlayer();
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    playMusic();
                    playPause.setImageResource(R.drawable.pause_button);
                }
            }
        });
        style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = false;
                resetLyricsFiles();

                pausePlayback();

                startActivityForResult(new Intent(getApplicationContext(), SelectFontStyleActivityTheme1.class), 999);
            }
        });
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = false;
                pausePlayback();
                final Dialog dialog = new Dialog(VideoEditorActivityTheme1.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.pop_color);
                TextView textView = (TextView) dialog.findViewById(R.id.title);
                ImageView imageViewOk = (ImageView) dialog.findViewById(R.id.ok);
                ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.close);
                textView.setTypeface(null);
                colorPicker = (ColorPicker) dialog.findViewById(R.id.picker);
                svBar = (SVBar) dialog.findViewById(R.id.svbar);
                opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);
                colorPicker.addSVBar(svBar);
                colorPicker.addOpacityBar(opacityBar);
                colorPicker.setOldCenterColor(textColor);
                colorPicker.setColor(textColor);
                svBar.setColor(textColor);
                opacityBar.setColor(textColor);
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
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.savevideo_dialog);
                TextView textView = (TextView) dialog.findViewById(R.id.title);
                dialog.getWindow().setSoftInputMode(5);
                ImageView imageViewDone = (ImageView) dialog.findViewById(R.id.submit);
                ImageView imageViewClose = (ImageView) dialog.findViewById(R.id.close);
                EditText editText = (EditText) dialog.findViewById(R.id.entertext);
                textView.setTypeface(null);
                editText.setTypeface(null);
                editText.setText("lovelyrical_" + ShareVideoActivity.formatTimestamp(System.currentTimeMillis()));
                editText.setSelection(editText.getText().length());
                imageViewDone.setOnClickListener(new NameConfirmListener(VideoEditorActivityTheme1.this, editText, dialog));
                imageViewClose.setOnClickListener(new CancelDialogListener(VideoEditorActivityTheme1.this, dialog));
                dialog.show();
            }
        });
        try {
            imageAssetChooser(layer2List.get(fileCount - 1), shapeImageView1);
            imageAssetChooser(layer2List.get(fileCount - 1), shapeImageView2);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Sizes are scaled from a 1080x1920 reference. For example, 70 px on a 720-wide screen
        // becomes 70*720/1080 = 46 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth * 70) / 1080, (screenHeight * 70) / 1920);
        layoutParams.addRule(15);
        int margin = (screenWidth * 40) / 1080;
        layoutParams.setMargins(margin, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((screenWidth * 70) / 1080, (screenHeight * 70) / 1920);
        layoutParams1.addRule(15);
        layoutParams1.addRule(11);
        layoutParams1.setMargins(0, 0, margin, 0);
        Activity activity = StartActivity.activity;
        // The capture layer is made square at the screen width, so every captured frame is
        // screenWidth x screenWidth.
        saveLay.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
        new RelativeLayout.LayoutParams((screenWidth * 150) / 1080, (screenHeight * 150) / 1920).addRule(13);
        new RelativeLayout.LayoutParams((screenWidth * 163) / 1080, (screenHeight * 167) / 1920).addRule(13);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams5.addRule(13);
        imageView4.setLayoutParams(layoutParams5);
        containLay.setLayoutParams(layoutParams5);
        layout1.setLayoutParams(layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, 0);
        layoutParams6.weight = 8.0f;
        layout.setLayoutParams(layoutParams6);
        if (AppState.lyricsPath != null) {
            lyricsFile = new File(AppState.lyricsPath);
        }
        if (lyricsFile != null) {
            oldStyle = new StringBuilder();
            newSolid = new StringBuilder();
            try {
                // The lyrics file is read twice into separate builders. Line breaks are dropped;
                // each lyrics line ends with a space.
                BufferedReader layer2TextReader = new BufferedReader(new FileReader(lyricsFile));
                while (true) {
                    String readLine = layer2TextReader.readLine();
                    lastLayer2 = readLine;
                    if (readLine == null) {
                        break;
                    }
                    oldStyle.append(lastLayer2);
                }
                layer2TextReader.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            try {
                BufferedReader newTextReader = new BufferedReader(new FileReader(lyricsFile));
                while (true) {
                    String readLine2 = newTextReader.readLine();
                    lastLayer2 = readLine2;
                    if (readLine2 == null) {
                        break;
                    }
                    newSolid.append(lastLayer2);
                }
                newTextReader.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
            layer1 = oldStyle.toString();
            layer2 = newSolid.toString();
            Activity activity2 = StartActivity.activity;
            playMusic();
        } else {
            // Without a lyrics file nothing plays, and onResume skips starting the capture.
            Toast.makeText(this, "Something went Wrong Please Try Again...", 0).show();
        }
        // These flags are static, so they are reset here to keep state from an earlier instance of
        // this screen out of the new one.
        showAds = false;
        isSaveComplete = false;
        interstitialDialog = new Dialog(this, R.style.WideDialog);
        interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        interstitialDialog.setContentView(R.layout.ad_dialog_layout);
        interstitialDialog.setCancelable(false);
    }

    public void copuSongAssets(int position) {
        try {
            AssetManager assetManager = getAssets();
            if (songsList.length != 0) {
                InputStream inputStream = assetManager.open("songs/" + this.songsList[position]);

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
                StringBuilder builder2 = new StringBuilder();
                builder2.append(outputDirName);
                builder2.append("/mysong.mp3");
                OutputStream outputStream = new FileOutputStream(builder2.toString());
                byte[] buff = new byte[1024];
                while (true) {
                    int read = inputStream.read(buff);
                    if (read != -1) {
                        outputStream.write(buff, 0, read);
                    } else {
                        outputStream.close();
                        inputStream.close();
                        SelectLyricsActivity.adDialog.dismiss();
                        StringBuilder builder3 = new StringBuilder();
                        builder3.append(outputDirName);
                        builder3.append("/mysong.mp3");
                        AppState.songPath = builder3.toString();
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
        // Called from the capture background thread. The draw is posted to the UI thread and the
        // 150 ms sleep gives it time to run, but nothing guarantees that the draw has finished
        // when the bitmap is returned.
        System.gc();
        bitmap = null;
        try {
            // createBitmap throws when the view has zero width or height, for example before
            // layout. That leads into the reset-and-restart path below.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(bitmap);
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
                StringBuilder eBuilder = new StringBuilder();
                eBuilder.append("  ERRORRRR:  ");
                eBuilder.append(e.getMessage());
                Log.e("#DEBUG", eBuilder.toString());
            }
        } catch (Exception e2) {
            StringBuilder builder = new StringBuilder();
            builder.append("  Memory:  Error:  ");
            builder.append(e2.getMessage());
            Log.e("#DEBUG", builder.toString());
            System.gc();
            // On failure this capture is cancelled, and the whole capture is reset and restarted
            // from count 0 on the UI thread. Null is returned.
            captureTask.cancel(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetLyricsFiles();
                    Log.e("#DEBUG", "   getBitmapFromView:  Error:  start_saving");
                    restartSlideshow();
                }
            });

            return null;
        }
        return bitmap;
    }

    /**
     * Stops audio and the pending lyric step, and puts the preview back on the last image.
     * mediaPlayer.reset means the next playMusic must set the data source again.
     */
    public void pausePlayback() {
        shapeImageView2.clearAnimation();
        mediaPlayer.reset();
        handler.removeCallbacksAndMessages(null);
        imageAssetChooser(layer2List.get(fileCount - 1), shapeImageView2);
        shapeImageView2.setVisibility(View.VISIBLE);
        playPause.setImageResource(R.drawable.play_button);
        containLay1.clearAnimation();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        if (i1 == RESULT_OK && i == 999) {
            textView2.setTypeface(SelectFontStyleActivityTheme1.typeface);
            textView1.setTypeface(SelectFontStyleActivityTheme1.typeface);
        }
    }

    public void showProgressDialog() {
        dialog_pro = new Dialog(this, R.style.WideDialog);
        dialog_pro.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_pro.requestWindowFeature(1);
        dialog_pro.setContentView(R.layout.savepro_dialog);
        dialog_pro.setCancelable(false);
        TextView titleView = (TextView) dialog_pro.findViewById(R.id.title);
        tv_pro = (TextView) dialog_pro.findViewById(R.id.txt_pro);
        titleView.setTypeface(null);
        tv_pro.setTypeface(null);
        progressBar = (CircleProgressbar) dialog_pro.findViewById(R.id.pro_seek);
        progressBar.setMaxProgress(100.0f);

        // Progress is faked from elapsed seconds over a 140 s timer and capped at 99 until
        // AppState.saved is set. For example, 45 s elapsed shows 45%.
        timer = new CountDownTimer((long) 140000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long temp1 = (long) 140000;
                long temp = (temp1 - millisUntilFinished) / 1000;
                if (temp <= 99 && !AppState.saved) {
                    StringBuilder eBuilder = new StringBuilder();
                    eBuilder.append("");
                    eBuilder.append(temp);
                    tv_pro.setText(eBuilder.toString());
                    int progress;
                    // The seconds value is parsed back from the text view before being shown again
                    // with a percent sign.
                    progress = Integer.parseInt(tv_pro.getText().toString());
                    progressBar.setProgress(progress);
                    TextView textView = tv_pro;
                    StringBuilder builder = new StringBuilder();
                    builder.append(progressBar.getProgress());
                    builder.append("%");
                    textView.setText(builder.toString());
                }
            }

            @Override
            public void onFinish() {
                if (!AppState.saved) {
                    tv_pro.setText("99%");
                    progressBar.setProgress(99.0f);
                }
            }
        };
        progressTimer = timer.start();
        dialog_pro.show();
    }

    public void playMusic() {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppState.songPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listener is registered after start(), so a very short track could finish before
            // the listener is in place.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.seekTo(0);
                    playPause.setImageResource(R.drawable.play_button);
                    imageAssetChooser(layer2List.get(fileCount - 1), shapeImageView2);
                }
            });
            // Every play restarts the lyric sequence from the first image.
            pos = 0;
            moveToNextLyric();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restartSlideshow() {
        count = 0;
        setTheAnimationInView(0);
    }

    public void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void imageAssetChooser(String path, ImageView defaultImage) {
        defaultImage.setImageURI(Uri.parse(path));
    }

    @Override
    public void onPause() {
        visible(shapeImageView2);
        visible(shapeImageView1);
        // isPaused is set before the reset so that any capture round still in flight stops at its
        // next setTheAnimationInView instead of starting a new one.
        isPaused = true;
        resetLyricsFiles();
        pausePlayback();
        if (!isSaveComplete) {
            if (showAds) {
                // dialog_pro and progressTimer exist only if showProgressDialog ran, which
                // onResume does only when showAds is set. That is why they are touched under the
                // same condition here.
                dialog_pro.dismiss();
                progressTimer.cancel();
                dialog_pro = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ends the endless text colour animations and frees the player.
        for (ObjectAnimator running : new ObjectAnimator[]{animator, previewAnimator, titleAnimator, titleAnimator2}) {
            if (running != null) {
                running.cancel();
            }
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (lyricsFile != null) {
            boolean allCaps = settings.isAllCaps();
            textView2.setAllCaps(allCaps);
            textView1.setAllCaps(allCaps);
            // The restart is posted so that saveLay is laid out first. captureView needs non-zero
            // dimensions.
            saveLay.post(new Runnable() {
                @Override
                public void run() {
                    if (!isSaveComplete) {
                        isPaused = false;
                        restartSlideshow();
                    }
                }
            });
            if (!isSaveComplete) {
                if (showAds) {
                    showProgressDialog();
                }
            }
        }
        super.onResume();
    }
}
