package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.dortetra.sadlyricalvideomaker.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import storage.AppDirs;

import dialog.ContentDialog;

import util.TextUtil;

import listener.RecyclerItemTouchListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import widget.TimedLabel;

import state.AppState;
import prefs.Preferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.editor.overlay.VideoEditorAnimationTask;
import app.editor.overlay.CaseInsensitiveStringComparator;
import app.editor.overlay.StringIgnoreCaseComparator;
import app.editor.overlay.CenterZoomLabel;
import editor.ColorCenterAltTask;
import editor.ColorCenterTask;
import app.editor.overlay.DelayedTextLinesBuilder;
import editor.GravityLayoutTask;
import app.editor.overlay.LyricLineViewsBuilder;
import app.editor.overlay.RedSquareLabel;
import app.editor.overlay.TextZoomInTask;
import app.editor.overlay.SlideAnimationTask;
import app.editor.overlay.SlideInLabel;
import app.editor.overlay.TextLinesBuilder;
import app.editor.overlay.VideoEditorColorPickClick;
import app.editor.overlay.VideoEditorDialogDismissClick;
import app.editor.overlay.VideoEditorDismissClick;
import app.editor.overlay.VideoEditorLoadingListener;
import app.editor.overlay.VideoNameConfirmClick;

import app.gallery.AssetThemeAdapter;
import app.gallery.LyricsAdapter;

import video.export.ExportVideoTask;

import font.AnimatedTextView;
import font.FontEntry;
import font.FontStorage;

/**
 * Fields are public and many are static, so code outside this class can read or change them, and
 * the static ones keep their values across instances of the activity.
 */
public class VideoEditorActivity extends Activity {
    /**
     * Display size in pixels, set in onCreate. Scaled sizes are computed from it against a 1080 by
     * 1920 reference, so on a 720 px wide screen (720 * 15) / 1080 gives a 10 px margin.
     */
    public static int screenHeight;
    /**
     * Text views that hold the current lines: lyricText1 holds the line being rendered and
     * lyricText2 the line being previewed. Their wrapping, typeface and colour are copied onto the
     * labels that are actually shown.
     */
    public static TextView lyricText1;
    public static TextView lyricText2;
    /**
     * Set to the newest instance in onCreate and used as the context for Toasts.
     */
    public static Activity currentActivity;
    /**
     * Non-cancelable dialog built from ad_dialog_layout in onCreate; this class only builds it.
     */
    public static Dialog loadingDialog;
    /**
     * When true, the corner for a line's text follows the line index (0 and 4 top-left, 1 and 5
     * top-right, 2 and 6 bottom-right, 3 and 7 bottom-left). When false, selectedStyle gives the
     * corner for every line.
     */
    public static boolean useDefaultStyle = true;
    /**
     * Set to true when the done button opens the save-name dialog.
     */
    public static boolean saveRequested;
    public static int screenWidth;
    /**
     * Theme number from 0 to 9. It picks both the preview branch in showNextLine and the render
     * step in savePending, and with any other value neither draws anything.
     */
    public static int selectedTheme;
    /**
     * Checked at the top of every render step. While it is true, the step calls resetState and
     * returns instead of drawing, so a render stops at the next line boundary.
     */
    public static boolean paused;
    public static boolean savingDone;
    /**
     * When true, reaching the final frame count starts ExportVideoTask, and onResume shows the
     * progress dialog while saving is unfinished. onCreate resets it to false.
     */
    public static boolean showProDialog;
    /**
     * Static hand-off list between the two frame tasks: CaptureFramesTask fills it in
     * onPostExecute, and SaveFramesTask copies it in onPreExecute and clears it when done.
     */
    public static ArrayList<Bitmap> savedBitmaps = new ArrayList<>();

    public AdView adView;

    /**
     * The started progress timer, kept so onPause can cancel it when it dismisses the progress
     * dialog.
     */
    public CountDownTimer proTimer;
    /**
     * Preview line index. Inside showNextLine, themes 2, 3 and 8 overwrite it with selectedStyle,
     * after which it stands for the corner.
     */
    public int lyricPosition2;
    public RelativeLayout contentLayout;
    public ImageView image1;
    public ImageView userImage11;
    public ImageView userImage2;
    public ImageView userImage22;
    public ImageView previewImage;
    /**
     * Plays AppState.songPath for the preview. isPlaying gates each 3.8 s step of showNextLine, so
     * resetting the player ends the chain of steps.
     */
    public MediaPlayer player;
    /**
     * Corner picker panel. The position button slides it up, the close button slides it down, and
     * the other tool buttons hide it at once.
     */
    public LinearLayout gravityLayout;
    public LinearLayout textContainer2;
    /**
     * Render-side image animations used on image1 and userImage2. Each loadAnimation call makes a
     * separate instance, so the "2" and Lyric copies used by the preview can run and be cancelled
     * without touching these.
     */
    public Animation zoomLeftAnim;
    public Animation zoomRightAnim;
    public Animation zoomUpAnim;
    public Animation zoomBottomAnim;
    public Animation moveRightAnim;
    public Animation moveLeftAnim;
    public Animation moveUpAnim;
    public Animation moveBottomAnim;

    public Animation zoomLeftAnim2;
    public Animation zoomRightAnim2;
    public Animation zoomUpAnim2;
    public Animation zoomBottomAnim2;
    public Animation moveRightLyricAnim;
    public Animation moveLeftLyricAnim;
    public Animation moveUpLyricAnim;
    public Animation moveBottomLyricAnim;
    public ImageView backButton;
    public ImageView doneButton;
    /**
     * Square render surface whose drawn content becomes each saved frame; onCreate sizes it
     * screenWidth by screenWidth.
     */
    public RelativeLayout saveLayout;
    /**
     * Holds the render labels for the current line. Its gravity picks the corner, and each step
     * brings it in front of the images.
     */
    public LinearLayout textContainer;
    /**
     * Next preview line. playSong sets it to 0 and each 3.8 s step adds one.
     */
    public int lineIndex;
    /**
     * The lyrics file at AppState.lyricsPath. While it is null, onResume neither starts a render
     * nor shows the progress dialog.
     */
    public File lyricsFile;
    public LinearLayout setStyleLayout;
    public LinearLayout setPosLayout;
    public LinearLayout setColorLayout;
    public LinearLayout setThemeLayout;
    public LinearLayout settingLayout;
    public RelativeLayout containLayout;
    public ImageView topLeftButton;
    public ImageView topRightButton;
    public ImageView bottomLeftButton;
    public ImageView bottomRightButton;
    public ImageView randomButton;
    public RecyclerView themeList;
    public ImageView closeButton;
    public RelativeLayout themeLayout;
    public LinearLayout downPanel;
    /**
     * Cleared before each preview line is built and then left to the posted builder classes, which
     * receive this activity.
     */
    public ArrayList<String> lineViews = new ArrayList<>();
    /**
     * Wrapped pieces of the current render line, one per display line of lyricText1, filled by the
     * theme steps that split the text.
     */
    public ArrayList<String> lineTexts = new ArrayList<>();
    /**
     * Label animations of the cross theme, loaded fresh for each line. They stay null until first
     * used, which is why cancelAnimations checks them before cancelling.
     */
    public Animation crossComeTopLeft;
    public Animation crossComeTopRight;
    public Animation crossComeBottomLeft;
    public Animation crossComeBottomRight;
    public String currentPath;
    /** Output name typed in the save dialog, without ".mp4". */
    public String videoName;
    /**
     * File names under the theme assets folder, shown in the horizontal theme list.
     */
    public String[] themeNames;
    public RelativeLayout saveLayout2;
    public LinearLayout musicButton;
    /**
     * Progress timer built for theme 0, with 400 ms ticks; downTimer holds the one built for every
     * other theme.
     */
    public CountDownTimer proTimer2;
    /**
     * Font entry read by applyFontStyle, which needs it to be set first.
     */
    public FontEntry lyricModel;

    /**
     * Corner choice for the current render line. It starts as the line index and is replaced by
     * selectedStyle when useDefaultStyle is false.
     */
    public int selectedPosition;
    public ImageView playPauseButton;
    public CountDownTimer downTimer;
    public Animation crossComeBottomLeftLyric2;
    public Animation crossComeTopLeftLyric2;
    public Animation crossComeTopRightLyric2;
    public Animation crossComeBottomRightLyric2;
    public Animation crossImage1Lyric2;
    public Animation crossImage2Lyric2;
    public Animation crossImage3Lyric2;
    public Animation crossImage4Lyric2;
    /**
     * Frame capture of the current render line. Each step replaces it, and resetState and
     * captureView cancel it.
     */
    public CaptureFramesTask captureTask;
    /**
     * Writer for the frames of the current line, kept so resetState can cancel it.
     */
    public SaveFramesTask saveTask;
    /**
     * Colour dialog widgets, rebuilt each time the colour dialog opens.
     */
    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    public Animation crossImage1;
    public Animation crossImage2;
    public Animation crossImage3;
    public Animation crossImage4;
    public Animation centerZoomAnim;
    /**
     * Starting colour for the picker and both bars each time the colour dialog opens.
     */
    public int savedColor = 0xFF80FF00;
    public Animation centerZoomImageAnim;
    public Animation centerZoomTextAnim;
    public Animation imageZoomOut1;
    public Animation imageZoomOut2;
    public Animation slideImageZoomAnim2;
    public Animation slideImageZoomAnim;
    public Animation centerZoomRotateAnim;
    public Animation zoomInTextAnim;
    public Animation slideFromBotAnim;
    public Animation slideFromTopAnim;
    public Animation slideInLeftAnim;
    public Animation slideInRightAnim;
    public Animation slideOutLeftAnim;
    public Animation slideOutRightAnim;
    /** Preview ("2" views) slide animations, apart from the render's. */
    public Animation slideLeftAnim;
    public Animation slideRightAnim;
    public Animation slideBottomAnim;
    public Animation slideTopAnim;
    public Animation fadeInAnim;
    public Animation fadeOutAnim;
    public Animation textEnterAnim;
    public Animation textExitAnim;
    public Animation lyricZoomAnim;
    /**
     * Latest frame from captureView, assigned on the capture task's background thread.
     */
    public Bitmap frameBitmap;
    public Bitmap viewBitmap;

    /**
     * Created during field initialisation on the main thread. It runs the preview's 3.8 s line
     * step, the delayed restart and staggered label reveals; stopPlayback and resetState clear it.
     */
    public Handler mainHandler = new Handler();
    /**
     * Runs delayed label building and hideAfterDelay. resetState clears it, but stopPlayback does
     * not.
     */
    public Handler lyricHandler = new Handler();
    /**
     * Names listed in the lyrics dialog. A position in this list picks both the lyric asset and
     * the song asset.
     */
    public ArrayList<String> lyricFileNames = new ArrayList<>();
    public ArrayList<String> lyricNames = new ArrayList<>();
    /**
     * The number of entries also limits how many preview steps run before the idle picture
     * returns.
     */
    public ArrayList<String> imagePathList = new ArrayList<>();
    public String[] songFiles;
    public String[] lyricFiles;
    /**
     * Lyric lines produced by splitting the file on "\n". lyricLines drives frame rendering and
     * lyricLines2 drives the preview. Lines 0 to 7 are indexed directly, so fewer than eight
     * entries will throw.
     */
    public String[] lyricLines;
    public String[] lyricLines2;
    public FrameLayout adContainer;

    /**
     * Scratch array reused for both directory listings in onCreate.
     */
    public File[] tempFiles = null;
    /**
     * Absolute paths of frame files already present in temp/temp when onCreate ran, sorted by
     * CaseInsensitiveStringComparator.
     */
    public ArrayList<String> animPaths = new ArrayList<>();

    /**
     * Frames written in the current render. It numbers each file, and the completion handlers
     * compare it against multiples of 34 (or 1 to 8 for theme 0) to choose which line is drawn
     * next.
     */
    public int savedCount;

    public TextView proPercentText;
    public CircleProgressbar progressBar;
    public Dialog proDialog;

    /**
     * isAllCaps is read each time a label is built, so a changed setting applies from the next
     * label on.
     */
    public Preferences capsHelper;
    /**
     * Corner chosen with the corner buttons: 0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left.
     */
    public int selectedStyle;

    /**
     * Builds the screen, loads the temp images, wires every button, and, if a lyrics file is
     * already known, splits it into lines and starts the preview. The render itself begins
     * afterwards, from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        capsHelper = new Preferences(this);

        // Read before any size calculations below, which all scale from these two values.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        currentActivity = this;

        // Blocks dismissal by the back key or an outside tap.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.ad_dialog_layout);
        loadingDialog.setCancelable(false);

        adContainer = findViewById(R.id.ad_view_container);
        // Posted so the container has been through layout and getWidth returns its real size.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create an ad.
                adView = new AdView(VideoEditorActivity.this);
                adView.setAdUnitId(getString(R.string.admob_banner_ads));

                // Add the AdView to the view hierarchy.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Calculate the width of the ad.
                DisplayMetrics displayMetrics = TextUtil.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = displayMetrics.density;
                // A width of 0 means the container was not measured yet, so the full display width
                // is used instead.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // Converts pixels to dp, as the adaptive size call expects: a 1080 px width at
                // density 2.75 gives 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                // The banner height follows from that width for the current orientation.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(VideoEditorActivity.this, adWidth);

                // Set the adSize on the AdView.
                adView.setAdSize(adSize);

                // Request a generic ad.
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
                // Ad events go to VideoEditorLoadingListener, which receives this activity.
                adView.setAdListener(new VideoEditorLoadingListener(VideoEditorActivity.this));
            }
        });
        TextView title = findViewById(R.id.title);
        lyricText1 = findViewById(R.id.lyric_txt1);
        lyricText2 = findViewById(R.id.lyric_txt2);
        themeList = findViewById(R.id.themerecycle);
        themeLayout = findViewById(R.id.themliner);
        downPanel = findViewById(R.id.down);
        closeButton = findViewById(R.id.close);
        // If listing the theme assets fails, the theme list is left without an adapter and the
        // error is printed.
        try {
            themeNames = getResources().getAssets().list("theme");
            AssetThemeAdapter themeAdapter = new AssetThemeAdapter(this, themeNames);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            themeList.setLayoutManager(layoutManager);
            themeList.setAdapter(themeAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The click callback passed here overrides nothing.
        themeList.addOnItemTouchListener(new RecyclerItemTouchListener(this, themeList, new RecyclerItemTouchListener.ItemClickCallback() {
        }));
        contentLayout = findViewById(R.id.rel);
        gravityLayout = findViewById(R.id.gravity_lay);
        textContainer = findViewById(R.id.add_text_lay);
        textContainer2 = findViewById(R.id.add_text_lay1);
        image1 = findViewById(R.id.user_image1);
        userImage11 = findViewById(R.id.user_image11);
        userImage2 = findViewById(R.id.user_image2);
        userImage22 = findViewById(R.id.user_image22);
        saveLayout = findViewById(R.id.save_lay);
        saveLayout2 = findViewById(R.id.save_lay2);
        containLayout = findViewById(R.id.contain_lay);
        playPauseButton = findViewById(R.id.play_pause);
        previewImage = findViewById(R.id.image_preview);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        setStyleLayout = findViewById(R.id.set_style);
        setPosLayout = findViewById(R.id.set_pos);
        setColorLayout = findViewById(R.id.set_color);
        setThemeLayout = findViewById(R.id.set_theme);

        settingLayout = findViewById(R.id.setting);

        topLeftButton = findViewById(R.id.top_left);
        topRightButton = findViewById(R.id.top_right);
        bottomLeftButton = findViewById(R.id.bottom_left);
        musicButton = findViewById(R.id.music);
        // Song picker. It stops the preview and lists the lyric assets. On a pick it copies the
        // lyric and song into the temp folder, reloads the lines, and restarts both the render and
        // the preview.
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paused is cleared before stopping, but the onPause call further down sets it
                // again until a song is picked.
                paused = false;
                stopPlayback();

                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.lyrics_dialog, null);

                final ContentDialog dialog = new ContentDialog(VideoEditorActivity.this);
                dialog.setContentView(dialogView);
                ListView list = dialogView.findViewById(R.id.lyric_list);
                ImageView close = dialogView.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Both lists are cleared on every open so that repeated opens do not duplicate
                // entries.
                lyricFileNames.clear();
                lyricNames.clear();
                try {
                    // These are the same asset listings that the copy methods index by position.
                    songFiles = getAssets().list("songs");
                    lyricFiles = getAssets().list("lyrics");
                    lyricFileNames.addAll(Arrays.asList(lyricFiles));
                    LyricsAdapter lyricsAdapter = new LyricsAdapter(VideoEditorActivity.this, lyricFileNames);
                    list.setAdapter(lyricsAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Queues a fresh render one second later. The copies and line reload below
                        // run synchronously on this thread, so they finish before that render
                        // reads lyricLines.
                        restartPlayback();
                        try {
                            // Both copy methods catch their own exceptions, so the dialog is
                            // dismissed even when a copy fails.
                            copyLyricsFromAssets(position);
                            copySongFromAssets(position);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Points at the copy just made, or at an earlier one if this copy failed
                        // before setting the path.
                        if (AppState.lyricsPath != null)
                            lyricsFile = new File(AppState.lyricsPath);
                        if (lyricsFile != null) {
                            StringBuilder text = new StringBuilder();

                            try {
                                // Reads the whole file line by line into text.
                                BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
                                String line;

                                while ((line = br.readLine()) != null) {
                                    text.append(line);
                                    // lines are joined with a newline, which is also the split separator below
                                    text.append('\n');
                                }
                                br.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String lyrics = text.toString();
                            // One piece per lyric line, as the index-based use later assumes.
                            lyricLines = lyrics.split("\n");
                            // Split a second time so the preview and render arrays are separate
                            // objects.
                            lyricLines2 = lyrics.split("\n");
                            playSong();
                        } else {
                            Toast.makeText(VideoEditorActivity.currentActivity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Running the pause steps here marks the editor paused and clears any render in
                // progress while the list is open. Rendering resumes only through restartPlayback
                // when a song is picked.
                onPause();
                dialog.show();
            }
        });
        bottomRightButton = findViewById(R.id.bottom_right);
        randomButton = findViewById(R.id.random);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A null typeface means the default one.
        lyricText1.setTypeface(null);
        lyricText2.setTypeface(null);

        // Cleared before listing, so entries do not build up if these lists already held paths.
        animPaths.clear();
        imagePathList.clear();

        // Frame folder <base>/<app_name>/<temp_folder>/temp, the same path that the save tasks
        // write to and resetState deletes.
        String tempPath = String.valueOf(AppDirs.getBaseDir()) +
                File.separator +
                getString(R.string.app_name) +
                File.separator +
                getString(R.string.temp_folder) +
                "/temp";

        File tempDir = new File(tempPath);
        // Listing is skipped when the folder does not exist yet.
        if (tempDir.isDirectory()) {
            tempFiles = tempDir.listFiles();
            for (int i = tempFiles.length - 1; i >= 0; i--) {
                // Keeps only names containing "anim", the prefix the save tasks give frame files.
                if (tempFiles[i].getName().contains("anim"))
                    animPaths.add(tempFiles[i].getAbsolutePath());
            }
            Collections.sort(animPaths, new CaseInsensitiveStringComparator(this));
        }

        String tempFolderPath = String.valueOf(AppDirs.getBaseDir()) +
                File.separator +
                getString(R.string.app_name) +
                File.separator +
                getString(R.string.temp_folder);

        // The parent temp folder holds the user's images. Any name containing "d" is taken as an
        // image and ordered with StringIgnoreCaseComparator. Line N of the lyrics uses
        // image N, and index 7 serves as the idle picture.
        File saveDir = new File(tempFolderPath);
        if (saveDir.isDirectory()) {
            tempFiles = saveDir.listFiles();
            for (int x = tempFiles.length - 1; x >= 0; x--) {
                if (tempFiles[x].getName().contains("d"))
                    imagePathList.add(tempFiles[x].getAbsolutePath());
            }
            Collections.sort(imagePathList, new StringIgnoreCaseComparator(this));
        }

        // One player for the whole screen; playSong resets it before each use.
        player = new MediaPlayer();

        // Animations are loaded once here and reused for every line, then restarted on the views
        // each time.
        zoomLeftAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_left);
        zoomRightAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_right);
        zoomUpAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_up);
        zoomBottomAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_bot);

        moveRightAnim = AnimationUtils.loadAnimation(this, R.anim.move_right);
        moveLeftAnim = AnimationUtils.loadAnimation(this, R.anim.move_left);
        moveUpAnim = AnimationUtils.loadAnimation(this, R.anim.move_up);
        moveBottomAnim = AnimationUtils.loadAnimation(this, R.anim.move_bot);

        // Preview copies of the same zoom and move resources, so the preview never shares an
        // instance with the render.
        zoomLeftAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom_left);
        zoomRightAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom_right);
        zoomUpAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom_up);
        zoomBottomAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom_bot);
        moveRightLyricAnim = AnimationUtils.loadAnimation(this, R.anim.move_right);
        moveLeftLyricAnim = AnimationUtils.loadAnimation(this, R.anim.move_left);
        moveUpLyricAnim = AnimationUtils.loadAnimation(this, R.anim.move_up);
        moveBottomLyricAnim = AnimationUtils.loadAnimation(this, R.anim.move_bot);

        // Cross-entry animations for the images of theme 3: the Lyric2 set is for the preview and
        // the plain set for the render.
        crossImage1Lyric2 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image1);
        crossImage2Lyric2 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image2);
        crossImage3Lyric2 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image3);
        crossImage4Lyric2 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image4);
        crossImage1 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image1);
        crossImage2 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image2);
        crossImage3 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image3);
        crossImage4 = AnimationUtils.loadAnimation(this, R.anim.cross_come_image4);

        // centerZoomAnim drives the preview image of themes 4 and 5, and centerZoomImageAnim
        // drives their render image.
        centerZoomAnim = AnimationUtils.loadAnimation(this, R.anim.center_zoom_image);
        centerZoomImageAnim = AnimationUtils.loadAnimation(this, R.anim.center_zoom_image);
        // imageZoomOut1 and slideImageZoomAnim serve render themes 6 and 7; their "2" copies serve
        // the preview.
        imageZoomOut1 = AnimationUtils.loadAnimation(this, R.anim.image_zoom_out);
        imageZoomOut2 = AnimationUtils.loadAnimation(this, R.anim.image_zoom_out);
        slideImageZoomAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_image_zoom);
        slideImageZoomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_image_zoom);
        AnimationUtils.loadAnimation(this, R.anim.new_ani);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    stopPlayback();
                } else {
                    playSong();
                    playPauseButton.setImageResource(R.drawable.pause_button);
                }
            }
        });

        // Font style picker, request code 999. Both panels are hidden and the render is cleared
        // first; the render starts again from onResume when the picker returns.
        setStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gravityLayout.setVisibility(View.GONE);
                themeLayout.setVisibility(View.GONE);
                paused = false;
                // resetState runs before stopPlayback, so queued label callbacks and the frame
                // tasks are gone before the player is reset.
                resetState();
                stopPlayback();
                startActivityForResult(new Intent(getApplicationContext(), SelectFontStyleActivity.class), 999);
            }
        });

        // Colour dialog. It stops the preview but, unlike the other tool buttons, does not call
        // resetState, so a render in progress keeps running.
        setColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeLayout.setVisibility(View.GONE);
                gravityLayout.setVisibility(View.GONE);
                paused = false;
                stopPlayback();

                final Dialog dialog = new Dialog(VideoEditorActivity.this);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pop_color);

                TextView title = dialog.findViewById(R.id.title);
                ImageView done = dialog.findViewById(R.id.ok);
                ImageView close = dialog.findViewById(R.id.close);

                title.setTypeface(null);
                colorPicker = dialog.findViewById(R.id.picker);
                svBar = dialog.findViewById(R.id.svbar);
                opacityBar = dialog.findViewById(R.id.opacitybar);

                // The bars are attached to the picker first, and then each is also given
                // savedColor.
                colorPicker.addSVBar(svBar);
                colorPicker.addOpacityBar(opacityBar);

                // The picker's old and current colours both start at savedColor.
                colorPicker.setOldCenterColor(savedColor);
                colorPicker.setColor(savedColor);
                svBar.setColor(savedColor);
                opacityBar.setColor(savedColor);

                // Confirm and close are handled by VideoEditorColorPickClick and
                // VideoEditorDialogDismissClick, which receive this activity and the dialog.
                done.setOnClickListener(new VideoEditorColorPickClick(VideoEditorActivity.this, dialog));
                close.setOnClickListener(new VideoEditorDialogDismissClick(VideoEditorActivity.this, dialog));
                dialog.show();
            }
        });

        // Slides the corner panel up only while it is hidden, so repeated taps do not replay the
        // animation.
        setPosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gravityLayout.getVisibility() == View.GONE) {
                    slideUp(gravityLayout);
                    themeLayout.setVisibility(View.GONE);
                }
            }
        });

        // Theme picker, request code 888, opened after the same teardown as the style button. On
        // return, onResume restarts the render with whatever selectedTheme then holds.
        setThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gravityLayout.setVisibility(View.GONE);
                paused = false;
                resetState();
                stopPlayback();
                startActivityForResult(new Intent(getApplicationContext(), SelectThemeActivity.class), 888);
            }
        });

        // Slides the theme panel out; slideDown hides it when the animation ends.
        downPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideDown(themeLayout);
            }
        });

        // Slides the corner panel away and hides it once the slide finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideDown(gravityLayout);
            }
        });

        topLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onPause leaves paused true, and restartPlayback clears it again before its
                // queued savePending runs.
                onPause();
                selectedStyle = 0;
                useDefaultStyle = false;
                restartPlayback();
            }
        });
        topRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPause();
                selectedStyle = 1;
                useDefaultStyle = false;
                restartPlayback();
            }
        });
        bottomLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPause();
                selectedStyle = 3;
                useDefaultStyle = false;
                restartPlayback();
            }
        });
        bottomRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPause();
                selectedStyle = 2;
                useDefaultStyle = false;
                restartPlayback();
            }
        });
        // Turns per-line corners back on; a tap while they are already on does nothing.
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!useDefaultStyle) {
                    onPause();
                    useDefaultStyle = true;
                    restartPlayback();
                }
            }
        });

        // Same teardown as the theme button, then opens SettingActivity, also with request code
        // 888.
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gravityLayout.setVisibility(View.GONE);
                themeLayout.setVisibility(View.GONE);
                paused = false;
                resetState();
                stopPlayback();
                startActivityForResult(new Intent(getApplicationContext(), SettingActivity.class), 888);
            }
        });

        // Save-name dialog, shown after the preview stops. The entered name is handed to
        // VideoNameConfirmClick together with the field and the dialog.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the dialog opens, whether the user confirms or closes it.
                saveRequested = true;
                themeLayout.setVisibility(View.GONE);
                stopPlayback();

                final Dialog dialog = new Dialog(VideoEditorActivity.this);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.savevideo_dialog);
                LinearLayout main = dialog.findViewById(R.id.mainLay);
                TextView title = dialog.findViewById(R.id.title);
                // Asks for the soft keyboard to be shown as soon as the dialog opens.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                final ImageView submit = dialog.findViewById(R.id.submit);
                ImageView close = dialog.findViewById(R.id.close);
                final EditText nameField = dialog.findViewById(R.id.entertext);
                title.setTypeface(null);
                nameField.setTypeface(null);
                // The default name is "sadvideo_" followed by the current time as formatted by
                // ShareVideoActivity.formatTimestamp.
                nameField.setText("sadvideo_" + ShareVideoActivity.formatTimestamp(System.currentTimeMillis()));
                // Puts the cursor after the prefilled name so typing extends it.
                nameField.setSelection(nameField.getText().length());
                // Submit and close get this activity and the dialog; submit also gets the name
                // field.
                submit.setOnClickListener(new VideoNameConfirmClick(VideoEditorActivity.this, nameField, dialog));
                close.setOnClickListener(new VideoEditorDismissClick(VideoEditorActivity.this, dialog));
                dialog.show();
            }
        });

        // Both render slots start with the idle picture. With fewer than eight images the
        // exception is printed and the slots stay empty.
        try {
            loadImage(imagePathList.get(7), userImage2);
            loadImage(imagePathList.get(7), userImage22);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int backWidth = (screenWidth * 70) / 1080;
        int backHeight = (screenHeight * 70) / 1920;
        final RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(backWidth, backHeight);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int dashMargin = (screenWidth * 40) / 1080;
        backButtonParams.setMargins(dashMargin, 0, 0, 0);

        int doneWidth = (screenWidth * 70) / 1080;
        int doneHeight = (screenHeight * 70) / 1920;
        final RelativeLayout.LayoutParams doneButtonParams = new RelativeLayout.LayoutParams(doneWidth, doneHeight);
        doneButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        doneButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneButtonParams.setMargins(0, 0, dashMargin, 0);

        // The line text views are 75% of the screen width wide and a full width tall, 810 by 1080
        // on a 1080 px wide screen. This width decides where render and preview lines wrap into
        // pieces.
        double lyricWidth = screenWidth * 0.75;
        int lyricHeight = screenWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) lyricWidth, lyricHeight);
        lyricText1.setLayoutParams(layoutParams);
        lyricText2.setLayoutParams(layoutParams);

        // The render surface is a screenWidth square, so on a 1080 px screen every frame is 1080
        // by 1080.
        RelativeLayout.LayoutParams saveLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        saveLayout.setLayoutParams(saveLayoutParams);

        int posWidth = (screenWidth * 150) / 1080;
        int posHeight = (screenHeight * 150) / 1920;
        RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(posWidth, posHeight);
        playButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int posWidth2 = (screenWidth * 163) / 1080;
        int posHeight2 = (screenHeight * 167) / 1920;

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(posWidth2, posHeight2);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);

        // One params object is shared by three views, so all three become the same centred square.
        RelativeLayout.LayoutParams squareParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        squareParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(squareParams);
        containLayout.setLayoutParams(squareParams);
        saveLayout2.setLayoutParams(squareParams);

        // Height 0 with weight 8 lets the parent LinearLayout share its height out by weight.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        parms.weight = 8;
        contentLayout.setLayoutParams(parms);

        // Same read-and-split as the song pick, here for a lyrics path set before this screen
        // opened.
        if (AppState.lyricsPath != null)
            lyricsFile = new File(AppState.lyricsPath);
        if (lyricsFile != null) {
            StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String lyrics = text.toString();
            lyricLines = lyrics.split("\n");
            lyricLines2 = lyrics.split("\n");
            // Starts the preview now; the render waits for onResume.
            playSong();
        } else {
            Toast.makeText(VideoEditorActivity.currentActivity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
        }

        // Fresh flags for this editor session: no export requested and no render finished.
        showProDialog = false;
        savingDone = false;

        useDefaultStyle = true;
        Bitmap proBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.like);
    }

    /**
     * Background capture for one render line. It grabs 34 frames of saveLayout while the line's
     * animations play, about 150 ms apart because of captureView's wait, which covers roughly 5.1
     * s, then hands them to a new SaveFramesTask.
     */
    public class CaptureFramesTask extends AsyncTask<String, String, String> {
        /**
         * Owned by this task until onPostExecute moves its contents into savedBitmaps.
         */
        public ArrayList<Bitmap> capturedBitmaps;

        @Override
        protected void onPreExecute() {
            capturedBitmaps = new ArrayList<Bitmap>();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Stops early when the task is cancelled by resetState or by captureView after a
            // failure.
            for (int i = 0; i < 34 && !isCancelled(); i++) {
                try {
                    // Drops the previous frame reference before suggesting a collection. At
                    // ARGB_8888 each frame takes width × height × 4 bytes, 4,665,600 for a 1080
                    // square, so 34 frames held together come to about 159 MB.
                    frameBitmap = null;
                    System.gc();
                    // Stops at a bitmap, or once this task is cancelled: captureView returns null
                    // only after an allocation failure, and it has then cancelled this task and
                    // restarted rendering.
                    do {
                        frameBitmap = captureView(saveLayout);
                    }
                    while (frameBitmap == null && !isCancelled());
                    // When the inner loop ends because of cancellation, a null may be added; a
                    // cancelled AsyncTask gets onCancelled instead of onPostExecute, so such a
                    // list is never saved.
                    capturedBitmaps.add(frameBitmap);
                } catch (final Exception e) {
                    Log.e("#DEBUG", "   Bitmap :" + TextUtil.newBuilder("Fail ").append(e.toString()).toString());
                }
            }

            return null;
        }

        /**
         * Runs on the main thread only if the task was not cancelled. It publishes the frames and
         * chains the save step.
         */
        @Override
        protected void onPostExecute(String result) {

            savedBitmaps.clear();
            savedBitmaps.addAll(capturedBitmaps);
            capturedBitmaps.clear();
            capturedBitmaps = null;
            // Kept in saveTask so that resetState can cancel it.
            saveTask = new SaveFramesTask();
            saveTask.execute();

            super.onPostExecute(result);
        }
    }

    /**
     * Writes one line's frames as JPEG files into temp/temp. Then, on the main thread, it reads
     * savedCount and starts the render step for the next line of the selected theme.
     */
    public class SaveFramesTask extends AsyncTask<String, String, String> {
        public ArrayList<Bitmap> bitmapList;

        @Override
        protected void onPreExecute() {
            // Copy of the shared static list taken on the main thread, so later clears of
            // savedBitmaps do not change the batch being written.
            bitmapList = new ArrayList<Bitmap>();
            bitmapList.addAll(savedBitmaps);
            Log.e("SaveAsyc", "Start");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (bitmapList.size() != 0) {
                for (int i = 0; i < bitmapList.size(); i++) {
                    if (!isCancelled()) {
                        Bitmap bitmap = bitmapList.get(i);
                        // The folder path is rebuilt for every frame, and mkdirs simply returns
                        // false when the folder already exists.
                        String sdCard = AppDirs.getBaseDir() + "/"
                                + getResources().getString(R.string.app_name);
                        String fileName = TextUtil.buildFileName(TextUtil.newBuilder("anim"), savedCount, ".jpg");
                        String appDirPath = TextUtil.newBuilder(sdCard).append(File.separator)
                                .append(VideoEditorActivity.this.getString(R.string.temp_folder))
                                .append("/temp").toString();
                        File dir = new File(appDirPath);
                        dir.mkdirs();
                        File file = new File(dir, fileName);
                        // A file left with the same name by an earlier run is replaced.
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream outputStream;
                        try {
                            outputStream = new FileOutputStream(file);
                            // JPEG at quality 90, written through the stream and then closed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            // The bitmap is recycled right after it is written, so entries of this
                            // list must not be drawn again.
                            bitmap.recycle();
                            // Counted only after a write that did not throw.
                            savedCount++;
                        } catch (final Exception e) {
                            Log.e("#DEBUG", "  SaveBitmap  Save :   " + TextUtil.newBuilder("Failed").append(e.toString()).toString());
                        }
                    }
                }
            } else {
                Log.e("#DEBUG", "   SaveBitmap:  doInBackground:  start_saving");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        savePending();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            savedBitmaps.clear();
            bitmapList.clear();
            // Theme 1 moves on through showThemeLines.
            if (selectedTheme == 1) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    // From now on resetState keeps the finished frames and onResume stops
                    // restarting the render.
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showThemeLines(7);
                } else if (savedCount == 204) {
                    showThemeLines(6);
                } else if (savedCount == 170) {
                    showThemeLines(5);
                } else if (savedCount == 136) {
                    showThemeLines(4);
                } else if (savedCount == 102) {
                    showThemeLines(3);
                } else if (savedCount == 68) {
                    showThemeLines(2);
                } else if (savedCount == 34) {
                    showThemeLines(1);
                }
            } else if (selectedTheme == 2) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showColorLines(7);
                } else if (savedCount == 204) {
                    showColorLines(6);
                } else if (savedCount == 170) {
                    showColorLines(5);
                } else if (savedCount == 136) {
                    showColorLines(4);
                } else if (savedCount == 102) {
                    showColorLines(3);
                } else if (savedCount == 68) {
                    showColorLines(2);
                } else if (savedCount == 34) {
                    showColorLines(1);
                }
            } else if (selectedTheme == 3) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showCrossAnimatedLine(7);
                } else if (savedCount == 204) {
                    showCrossAnimatedLine(6);
                } else if (savedCount == 170) {
                    showCrossAnimatedLine(5);
                } else if (savedCount == 136) {
                    showCrossAnimatedLine(4);
                } else if (savedCount == 102) {
                    showCrossAnimatedLine(3);
                } else if (savedCount == 68) {
                    showCrossAnimatedLine(2);
                } else if (savedCount == 34) {
                    showCrossAnimatedLine(1);
                }
            } else if (selectedTheme == 4) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showCenterZoomLine(7);
                } else if (savedCount == 204) {
                    showCenterZoomLine(6);
                } else if (savedCount == 170) {
                    showCenterZoomLine(5);
                } else if (savedCount == 136) {
                    showCenterZoomLine(4);
                } else if (savedCount == 102) {
                    showCenterZoomLine(3);
                } else if (savedCount == 68) {
                    showCenterZoomLine(2);
                } else if (savedCount == 34) {
                    showCenterZoomLine(1);
                }
            } else if (selectedTheme == 5) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showSkyLines(7);
                } else if (savedCount == 204) {
                    showSkyLines(6);
                } else if (savedCount == 170) {
                    showSkyLines(5);
                } else if (savedCount == 136) {
                    showSkyLines(4);
                } else if (savedCount == 102) {
                    showSkyLines(3);
                } else if (savedCount == 68) {
                    showSkyLines(2);
                } else if (savedCount == 34) {
                    showSkyLines(1);
                }
            } else if (selectedTheme == 6) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showRotatingLine(7);
                } else if (savedCount == 204) {
                    showRotatingLine(6);
                } else if (savedCount == 170) {
                    showRotatingLine(5);
                } else if (savedCount == 136) {
                    showRotatingLine(4);
                } else if (savedCount == 102) {
                    showRotatingLine(3);
                } else if (savedCount == 68) {
                    showRotatingLine(2);
                } else if (savedCount == 34) {
                    showRotatingLine(1);
                }
            } else if (selectedTheme == 7) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showRedSquareLine(7);
                } else if (savedCount == 204) {
                    showRedSquareLine(6);
                } else if (savedCount == 170) {
                    showRedSquareLine(5);
                } else if (savedCount == 136) {
                    showRedSquareLine(4);
                } else if (savedCount == 102) {
                    showRedSquareLine(3);
                } else if (savedCount == 68) {
                    showRedSquareLine(2);
                } else if (savedCount == 34) {
                    showRedSquareLine(1);
                }
            } else if (selectedTheme == 8) {
                if (savedCount == 272) {
                    Log.e("SavedImage", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showBlackLines(7);
                } else if (savedCount == 204) {
                    showBlackLines(6);
                } else if (savedCount == 170) {
                    showBlackLines(5);
                } else if (savedCount == 136) {
                    showBlackLines(4);
                } else if (savedCount == 102) {
                    showBlackLines(3);
                } else if (savedCount == 68) {
                    showBlackLines(2);
                } else if (savedCount == 34) {
                    showBlackLines(1);
                }
            } else if (selectedTheme == 9) {
                if (savedCount == 272) {
                    Log.e("#DEBUG", "   SaveBitmap SavedImage  complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "9").execute();
                    }
                } else if (savedCount == 238) {
                    showYellowLines(7);
                } else if (savedCount == 204) {
                    showYellowLines(6);
                } else if (savedCount == 170) {
                    showYellowLines(5);
                } else if (savedCount == 136) {
                    showYellowLines(4);
                } else if (savedCount == 102) {
                    showYellowLines(3);
                } else if (savedCount == 68) {
                    showYellowLines(2);
                } else if (savedCount == 34) {
                    showYellowLines(1);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Save step for theme 0. It writes the single drawing-cache frame of a line and then, from the
     * new savedCount, starts the next line.
     */
    public class SaveSingleFrameTask extends AsyncTask<String, String, String> {
        public Bitmap bitmap;

        @Override
        protected String doInBackground(String... params) {
            // Same folder and naming as the batch writer; savedCount runs from 0 to 7 here, one
            // file per line.
            if (!isCancelled()) {
                String sdCard = AppDirs.getBaseDir() + "/"
                        + getResources().getString(R.string.app_name);
                // The file name is built from "anim", the current count and ".jpg".
                String fileName = TextUtil.buildFileName(TextUtil.newBuilder("anim"), savedCount, ".jpg");
                String appDirPath = TextUtil.newBuilder(sdCard).append(File.separator)
                        .append(VideoEditorActivity.this.getString(R.string.temp_folder))
                        .append("/temp").toString();
                File dir = new File(appDirPath);
                dir.mkdirs();
                File file = new File(dir, fileName);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    bitmap.recycle();
                    savedCount++;
                } catch (final Exception e) {
                    Log.e("#DEBUG", "  SaveBitmap0   Save:  " + TextUtil.newBuilder("Failed").append(e.toString()).toString());
                }
            }

            return null;
        }

        /**
         * The bitmap given here is recycled once it has been written.
         */
        public SaveSingleFrameTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {

            Log.e("SaveAsyc0", "Start");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Only theme 0 advances here. A savedCount of 1 to 7 draws that line next, and 8 means
            // all eight lines are written.
            if (selectedTheme == 0) {
                if (savedCount == 8) {
                    Log.e("SavedImage0", "complete");
                    savingDone = true;
                    if (showProDialog) {
                        new ExportVideoTask(VideoEditorActivity.this, "0.26").execute();
                    }
                } else if (savedCount == 7) {
                    showRedLines(7);
                } else if (savedCount == 6) {
                    showRedLines(6);
                } else if (savedCount == 5) {
                    showRedLines(5);
                } else if (savedCount == 4) {
                    showRedLines(4);
                } else if (savedCount == 3) {
                    showRedLines(3);
                } else if (savedCount == 2) {
                    showRedLines(2);
                } else if (savedCount == 1) {
                    showRedLines(1);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Stops the render-side animations and clears those on image1 and userImage2. Cross and slide
     * animations are cancelled only once they have been loaded. An exception skips the remaining
     * cancels and is printed.
     */
    public void cancelAnimations() {
        try {
            image1.clearAnimation();
            userImage2.clearAnimation();
            zoomRightAnim.cancel();
            zoomLeftAnim.cancel();
            zoomUpAnim.cancel();
            zoomBottomAnim.cancel();
            moveRightAnim.cancel();
            moveLeftAnim.cancel();
            moveUpAnim.cancel();
            moveBottomAnim.cancel();
            centerZoomImageAnim.cancel();
            if (slideInRightAnim != null)
                slideInRightAnim.cancel();
            if (slideOutRightAnim != null)
                slideOutRightAnim.cancel();
            if (slideFromBotAnim != null)
                slideFromBotAnim.cancel();
            if (slideFromTopAnim != null)
                slideFromTopAnim.cancel();
            if (crossComeTopLeft != null)
                crossComeTopLeft.cancel();
            if (crossComeTopRight != null)
                crossComeTopRight.cancel();
            if (crossComeBottomLeft != null)
                crossComeBottomLeft.cancel();
            if (crossComeBottomRight != null)
                crossComeBottomRight.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preview counterpart of cancelAnimations. It clears userImage11 and userImage22 and cancels
     * the "2", Lyric and cross copies before the next preview line starts its own animations.
     */
    public void clearAnimations() {
        try {
            userImage11.clearAnimation();
            userImage22.clearAnimation();
            zoomRightAnim2.cancel();
            zoomLeftAnim2.cancel();
            zoomUpAnim2.cancel();
            zoomBottomAnim2.cancel();
            moveRightLyricAnim.cancel();
            moveLeftLyricAnim.cancel();
            moveUpLyricAnim.cancel();
            moveBottomLyricAnim.cancel();
            crossImage1Lyric2.cancel();
            crossImage2Lyric2.cancel();
            crossImage3Lyric2.cancel();
            crossImage4Lyric2.cancel();
            centerZoomAnim.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap captureView(final View view) {
        viewBitmap = null;
        try {
            // A view that has not been laid out has width or height 0, which makes createBitmap
            // throw and sends control to the failure path below.
            viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(viewBitmap);
            // Drawing a view belongs on the main thread, so only the draw call is posted and the
            // allocation stays on this thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.draw(canvas);
                }
            });
            try {
                // Fixed wait for the posted draw; it also spaces frames about 150 ms apart.
                Thread.sleep(150);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                Log.e("#DEBUG", "  ERRORRRR:  " + ie.getMessage());
            }
            // The value returned is viewBitmap, drawn by the posted call during the wait.
            Bitmap result;
            try {
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("#DEBUG", "   getBitmapFromView:  Error:  " + e.getMessage());
                result = viewBitmap;
            }
            return result;
        } catch (Exception e) {
            Log.e("#DEBUG", TextUtil.newBuilder("  Memory:  Error:  ").append(e.getMessage()).toString());
            System.gc();
            // cancel(false) does not interrupt the thread; the capture loop sees isCancelled and
            // stops.
            captureTask.cancel(false);
            // resetState and savePending touch views and handlers, so they run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetState();
                    Log.e("#DEBUG", "   getBitmapFromView:  Error:  start_saving");
                    savePending();
                }
            });
            return null;
        }
    }

    /**
     * Copies songs/<name at position> to <temp_folder>/mysong.mp3, overwriting the previous copy,
     * and points AppState.songPath at it. An empty folder leaves the path unchanged.
     */
    public void copySongFromAssets(int position) {
        try {
            AssetManager assetManager = this.getAssets();
            // songFiles is listed by the music dialog. If it was never listed, the null is caught
            // below and the path stays as it was.
            if (songFiles.length != 0) {
                InputStream in = assetManager.open("songs/" + songFiles[position]);
                String tmpPath = AppDirs.getBaseDir()
                        + "/"
                        + getResources().getString(
                        R.string.app_name)
                        + "/"
                        + this.getString(R.string.temp_folder);
                File tmpDir = new File(tmpPath);
                // mkdir creates only the last folder, so the base and app folders must already
                // exist.
                if (!tmpDir.exists()) {
                    tmpDir.mkdir();
                }
                String songCopyPath = tmpPath + "/mysong.mp3";
                OutputStream out = new FileOutputStream(songCopyPath);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();

                // If this dismiss throws, the songPath update below is skipped even though the
                // file was written.
                SelectLyricsActivity.adDialog.dismiss();
                AppState.songPath = tmpPath + "/mysong.mp3";
            }
        } catch (FileNotFoundException fnfe1) {
            fnfe1.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies lyrics/<name at position> to <temp_folder>/mytxt.txt and points AppState.lyricsPath at
     * it. The index must match the one used for the song.
     */
    public void copyLyricsFromAssets(int position) {
        try {
            AssetManager assetManager = this.getAssets();
            // Same copy as for the song, to a fixed name, so each pick overwrites the previous
            // lyrics.
            if (lyricFiles.length != 0) {
                InputStream in = assetManager.open("lyrics/" + lyricFiles[position]);
                String tmpPath = AppDirs.getBaseDir()
                        + "/"
                        + getResources().getString(
                        R.string.app_name)
                        + "/"
                        + this.getString(R.string.temp_folder);
                File tmpDir = new File(tmpPath);
                if (!tmpDir.exists()) {
                    tmpDir.mkdir();
                }
                String lyricsCopyPath = tmpPath + "/mytxt.txt";
                OutputStream out = new FileOutputStream(lyricsCopyPath);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
                // Set only after the whole copy is done.
                AppState.lyricsPath = tmpPath + "/mytxt.txt";
            }
        } catch (FileNotFoundException fnfe1) {
            fnfe1.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up an AnimatedTextView from lyricModel: an image source folder under FontStorage's
     * root, the name as text and the detail as data. Any running text animation is stopped before
     * the data changes and started again afterwards.
     */
    public void applyFontStyle(AnimatedTextView textView) {
        String basePath = FontStorage.getStorageRoot();
        // "imgs" is appended without a separator, so the folder is found only if the root string
        // ends with one.
        textView.setLocalSourcePath(basePath + "imgs");
        textView.setText(lyricModel.name);
        if (textView.getTAnimation() != null) {
            textView.getTAnimation().stop();
        }
        textView.setData(lyricModel.detail);
        if (textView.getTAnimation() != null) {
            textView.getTAnimation().start();
        }
    }

    /**
     * One preview step for line lineIndex. It runs the selected theme's image move and label style
     * on the "2" views, then schedules the next step 3.8 s later while the song plays. Labels are
     * built 400 ms in, except theme 0, which posts its builder at once, and theme 3, which builds
     * inline.
     */
    public void showNextLine() {
        if (selectedTheme == 0) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            loadImage(imagePathList.get(lyricPosition2), userImage22);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            // Posted so the builder runs after lyricText2 has taken the new text.
            lyricText2.post(new TextLinesBuilder(this));
        } else if (selectedTheme == 1) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            if (lyricPosition2 == 0) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomRightAnim2);
                userImage22.startAnimation(moveRightLyricAnim);
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomUpAnim2);
                userImage11.startAnimation(moveUpLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 2) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomLeftAnim2);
                userImage22.startAnimation(moveLeftLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomBottomAnim2);
                userImage11.startAnimation(moveBottomLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 4) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomRightAnim2);
                userImage22.startAnimation(moveRightLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 6) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomLeftAnim2);
                userImage22.startAnimation(moveLeftLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            }
            // Fill-after keeps a zoomed image at its end state until clearAnimations removes it at
            // the next line.
            zoomRightAnim2.setFillAfter(true);
            zoomUpAnim2.setFillAfter(true);
            zoomBottomAnim2.setFillAfter(true);
            zoomLeftAnim2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();

            // DelayedTextLinesBuilder builds the labels 400 ms into the step.
            lyricHandler.postDelayed(new DelayedTextLinesBuilder(this), 400);
            // Background colour of the preview square for this theme.
            saveLayout2.setBackgroundColor(Color.parseColor("#FF322C"));
        } else if (selectedTheme == 2) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            if (lyricPosition2 == 0) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomBottomAnim2);
                userImage22.startAnimation(moveBottomLyricAnim);
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomBottomAnim2);
                userImage11.startAnimation(moveBottomLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 2) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomUpAnim2);
                userImage22.startAnimation(moveUpLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomUpAnim2);
                userImage11.startAnimation(moveUpLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 4) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomBottomAnim2);
                userImage22.startAnimation(moveBottomLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 6) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomUpAnim2);
                userImage22.startAnimation(moveUpLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            }
            zoomRightAnim2.setFillAfter(true);
            zoomUpAnim2.setFillAfter(true);
            zoomBottomAnim2.setFillAfter(true);
            zoomLeftAnim2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            // From here on lyricPosition2 stands for the corner: when corners are fixed,
            // selectedStyle replaces the line index.
            if (!useDefaultStyle)
                lyricPosition2 = selectedStyle;

            if (lyricPosition2 == 0 || lyricPosition2 == 4) {
                textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
            } else if (lyricPosition2 == 2 || lyricPosition2 == 6) {
                textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            }
            // GravityLayoutTask builds the labels 400 ms into the step.
            lyricHandler.postDelayed(new GravityLayoutTask(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#555555"));
        } else if (selectedTheme == 3) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            // Cross theme: the picture enters with a corner animation picked by line index,
            // alternating between the two slots, and no slot is hidden.
            if (lyricPosition2 == 0 || lyricPosition2 == 4) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(crossImage4Lyric2);
                userImage11.bringToFront();
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(crossImage3Lyric2);
                userImage22.bringToFront();
            } else if (lyricPosition2 == 2 || lyricPosition2 == 6) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(crossImage1Lyric2);
                userImage11.bringToFront();
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(crossImage2Lyric2);
                userImage22.bringToFront();
            }
            crossImage1Lyric2.setFillAfter(true);
            crossImage2Lyric2.setFillAfter(true);
            crossImage3Lyric2.setFillAfter(true);
            crossImage4Lyric2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            String refLyricText = lyricText2.getText().toString();
            // Both paddings scale from 1080 px: on a 720 px screen the outer padding is 16 and the
            // inner 40.
            int outerPadding = (screenWidth * 25) / 1080;
            int innerPadding = (screenWidth * 60) / 1080;
            final TextView label = new TextView(this);
            textContainer2.addView(label);
            textContainer2.setPadding(0, 0, 0, 0);
            label.setTextSize(20);
            // The label is a half-width square, 540 px on a 1080 px screen.
            final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    screenWidth / 2,
                    screenWidth / 2);
            if (!useDefaultStyle)
                lyricPosition2 = selectedStyle;
            if (lyricPosition2 == 0 || lyricPosition2 == 4) {
                // Each corner gets a matching quarter-circle background and its own entry
                // animation, with the larger inner padding on the side facing the centre.
                TextUtil.setGravityAndBackground(textContainer2, Gravity.TOP | Gravity.LEFT, label, R.drawable.circle_top_left, Gravity.TOP | Gravity.LEFT);
                label.setPadding(outerPadding, outerPadding, innerPadding, 0);
                Animation topLeftAnim = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
                crossComeTopLeftLyric2 = topLeftAnim;
                label.startAnimation(topLeftAnim);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                TextUtil.setGravityAndBackground(textContainer2, Gravity.TOP | Gravity.RIGHT, label, R.drawable.circle_top_right, Gravity.TOP | Gravity.RIGHT);
                label.setPadding(innerPadding, outerPadding, outerPadding, 0);
                Animation topRightAnim = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
                crossComeTopRightLyric2 = topRightAnim;
                label.startAnimation(topRightAnim);
            } else if (lyricPosition2 == 2 || lyricPosition2 == 6) {
                TextUtil.setGravityAndBackground(textContainer2, Gravity.BOTTOM | Gravity.RIGHT, label, R.drawable.circle_bottom_right, Gravity.BOTTOM | Gravity.RIGHT);
                label.setPadding(innerPadding, 0, outerPadding, outerPadding);
                Animation bottomRightAnim = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
                crossComeBottomRightLyric2 = bottomRightAnim;
                label.startAnimation(bottomRightAnim);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                TextUtil.setGravityAndBackground(textContainer2, Gravity.BOTTOM | Gravity.LEFT, label, R.drawable.circle_bottom_left, Gravity.BOTTOM | Gravity.LEFT);
                label.setPadding(outerPadding, 0, innerPadding, outerPadding);
                Animation bottomLeftAnim = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
                crossComeBottomLeftLyric2 = bottomLeftAnim;
                label.startAnimation(bottomLeftAnim);
            }
            label.setLayoutParams(parms);
            label.setTypeface(lyricText2.getTypeface());
            label.setTextColor(lyricText2.getCurrentTextColor());
            label.setText(refLyricText);
            // Caps follow the preference at the moment the label is built.
            if (capsHelper.isAllCaps()) {
                label.setAllCaps(true);
            } else {
                label.setAllCaps(false);
            }

            saveLayout2.setBackgroundColor(Color.parseColor("#555555"));
        } else if (selectedTheme == 4) {
            // Themes 4 to 7 use a single slot: userImage11 is hidden and only userImage22
            // animates.
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            gone(userImage11);
            loadImage(imagePathList.get(lyricPosition2), userImage22);
            userImage22.startAnimation(centerZoomAnim);
            centerZoomAnim.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();

            // ColorCenterTask builds the label 400 ms into the step.
            lyricHandler.postDelayed(new ColorCenterTask(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#282828"));
        } else if (selectedTheme == 5) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            gone(userImage11);
            loadImage(imagePathList.get(lyricPosition2), userImage22);
            userImage22.startAnimation(centerZoomAnim);
            centerZoomAnim.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            // ColorCenterAltTask builds the labels 400 ms into the step.
            lyricHandler.postDelayed(new ColorCenterAltTask(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#00ffea"));
        } else if (selectedTheme == 6) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            gone(userImage11);
            loadImage(imagePathList.get(lyricPosition2), userImage22);
            userImage22.startAnimation(imageZoomOut2);
            imageZoomOut2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            // CenterZoomLabel builds the label 400 ms into the step.
            lyricHandler.postDelayed(new CenterZoomLabel(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#0039e7"));
        } else if (selectedTheme == 7) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            gone(userImage11);
            loadImage(imagePathList.get(lyricPosition2), userImage22);
            userImage22.startAnimation(slideImageZoomAnim2);
            slideImageZoomAnim2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            // RedSquareLabel builds the label 400 ms into the step.
            lyricHandler.postDelayed(new RedSquareLabel(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#fa2732"));
        } else if (selectedTheme == 8) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            if (lyricPosition2 == 0) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomBottomAnim2);
                userImage22.startAnimation(moveBottomLyricAnim);
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomBottomAnim2);
                userImage11.startAnimation(moveBottomLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 2) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomUpAnim2);
                userImage22.startAnimation(moveUpLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomUpAnim2);
                userImage11.startAnimation(moveUpLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 4) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomBottomAnim2);
                userImage22.startAnimation(moveBottomLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 6) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomUpAnim2);
                userImage22.startAnimation(moveUpLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            }
            zoomRightAnim2.setFillAfter(true);
            zoomUpAnim2.setFillAfter(true);
            zoomBottomAnim2.setFillAfter(true);
            zoomLeftAnim2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            if (!useDefaultStyle)
                lyricPosition2 = selectedStyle;

            if (lyricPosition2 == 0 || lyricPosition2 == 4) {
                textContainer2.setGravity(Gravity.TOP | Gravity.LEFT);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                textContainer2.setGravity(Gravity.TOP | Gravity.RIGHT);
            } else if (lyricPosition2 == 2 || lyricPosition2 == 6) {
                textContainer2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                textContainer2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            }

            // LyricLineViewsBuilder builds the labels 400 ms into the step.
            lyricHandler.postDelayed(new LyricLineViewsBuilder(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#555555"));
        } else if (selectedTheme == 9) {
            lyricPosition2 = lineIndex;
            lyricText2.setText(lyricLines2[lyricPosition2]);
            clearAnimations();
            if (lyricPosition2 == 0) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomRightAnim2);
                userImage22.startAnimation(moveRightLyricAnim);
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 1 || lyricPosition2 == 5) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomUpAnim2);
                userImage11.startAnimation(moveUpLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 2) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomLeftAnim2);
                userImage22.startAnimation(moveLeftLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 3 || lyricPosition2 == 7) {
                loadImage(imagePathList.get(lyricPosition2), userImage22);
                userImage22.startAnimation(zoomBottomAnim2);
                userImage11.startAnimation(moveBottomLyricAnim);
                userImage22.bringToFront();
                hideAfterDelay(userImage11);
            } else if (lyricPosition2 == 4) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomRightAnim2);
                userImage22.startAnimation(moveRightLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            } else if (lyricPosition2 == 6) {
                loadImage(imagePathList.get(lyricPosition2), userImage11);
                userImage11.startAnimation(zoomLeftAnim2);
                userImage22.startAnimation(moveLeftLyricAnim);
                userImage11.bringToFront();
                hideAfterDelay(userImage22);
            }
            zoomRightAnim2.setFillAfter(true);
            zoomUpAnim2.setFillAfter(true);
            zoomBottomAnim2.setFillAfter(true);
            zoomLeftAnim2.setFillAfter(true);
            textContainer2.bringToFront();
            textContainer2.removeAllViews();
            lineViews.clear();
            // SlideInLabel builds the labels 400 ms into the step.
            lyricHandler.postDelayed(new SlideInLabel(this), 400);
            saveLayout2.setBackgroundColor(Color.parseColor("#fd9627"));
        }
        // Next step after 3.8 s, only while the song is playing. stopPlayback resets the player
        // and clears this callback, so a stopped preview does not advance.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                if (player.isPlaying()) {
                    lineIndex++;
                    if (lineIndex < imagePathList.size()) {
                        showNextLine();
                    } else {
                        loadImage(imagePathList.get(7), userImage22);
                        userImage22.bringToFront();
                        playPauseButton.setImageResource(R.drawable.play2);
                    }
                }
            }
        }, 3800);
    }

    /**
     * Render step for theme 0. It builds one red label per wrapped piece with no animation, and
     * one second later snapshots saveLayout's drawing cache as the line's only frame.
     */
    public void showRedLines(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }

        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        // An index past the end of lyricLines is printed and the previous text stays.
        try {
            lyricText1.setText(lyricLines[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts as the line index; the loop below swaps in selectedStyle when corners are fixed.
        selectedPosition = position;
        loadImage(imagePathList.get(position), image1);
        textContainer.bringToFront();
        lyricHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cuts the text where lyricText1 wraps it. getLineEnd gives the end offset of each
                // display line, and the next piece starts there. For "we were young and sad"
                // wrapped after "young ", the pieces are "we were young " and "and sad".
                Layout layout = lyricText1.getLayout();
                String lyricText = lyricText1.getText().toString();
                int start = 0, end = 0, i;
                for (i = 0; i < lyricText1.getLineCount(); i++) {
                    start = end;
                    end = layout.getLineEnd(i);
                    String line = lyricText.substring(start, end);
                    lineTexts.add(line);
                }

                for (i = 0; i < lineTexts.size(); i++) {
                    String line = lineTexts.get(i);

                    int padding = (screenWidth * 15) / 1080;

                    final TextView label = new TextView(VideoEditorActivity.this);
                    textContainer.addView(label);
                    label.setTypeface(lyricText1.getTypeface());
                    label.setTextColor(lyricText1.getCurrentTextColor());
                    label.setText(line);
                    label.setBackgroundResource(R.drawable.textview_bg_red);
                    label.setTextSize(20);

                    if (capsHelper.isAllCaps()) {
                        label.setAllCaps(true);
                    } else {
                        label.setAllCaps(false);
                    }

                    int margin = (screenWidth * 15) / 1080;
                    final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The override is applied inside the loop, once per piece, with the same
                    // result each time.
                    if (!useDefaultStyle)
                        selectedPosition = selectedStyle;

                    // Margins sit on the two edges that meet at the chosen corner: top-left gets
                    // left and top, bottom-right gets right and bottom.
                    if (selectedPosition == 0 || selectedPosition == 4) {
                        textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                        parms.setMargins(padding, margin, 0, 0);
                    } else if (selectedPosition == 1 || selectedPosition == 5) {
                        textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                        parms.setMargins(0, margin, padding, 0);
                    } else if (selectedPosition == 2 || selectedPosition == 6) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        parms.setMargins(0, 0, padding, margin);
                    } else if (selectedPosition == 3 || selectedPosition == 7) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        parms.setMargins(padding, 0, 0, margin);
                    }

                    label.setLayoutParams(parms);
                    label.setPadding(padding, padding, padding, padding);
                }
            }
        });

        // One second after the labels are queued, the frame is taken. Turning the cache off and on
        // drops any old cached bitmap, so buildDrawingCache draws the current state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveLayout.setDrawingCacheEnabled(false);
                saveLayout.setDrawingCacheEnabled(true);
                saveLayout.buildDrawingCache();
                // The task recycles this bitmap once it has been written.
                new SaveSingleFrameTask(saveLayout.getDrawingCache()).execute();
            }
        }, 1000);
    }

    /**
     * Render step for theme 1. It starts frame capture, sets the line text and moves the images on
     * image1 and userImage2. 400 ms later it builds one hidden AnimatedTextView per wrapped piece,
     * which VideoEditorAnimationTask reveals.
     */
    public void showThemeLines(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        // The previous line's animations, labels and frame list are cleared before this line's
        // capture begins.
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        // Capture runs in the background while the code below sets up the line on the main thread,
        // so the 34 frames record the animations as they play.
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        // Image moves by line: 0 and 4 zoom right, 1 and 5 zoom up, 2 and 6 zoom left, 3 and 7
        // zoom down. The new picture goes to image1 for even lines and to userImage2 for odd ones,
        // and the other slot moves out and is hidden after 400 ms.
        if (position == 0) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomRightAnim);
            userImage2.startAnimation(moveRightAnim);
            hideAfterDelay(userImage2);
        } else if (position == 1 || position == 5) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomUpAnim);
            image1.startAnimation(moveUpAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 2 || position == 6) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomLeftAnim);
            userImage2.startAnimation(moveLeftAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        } else if (position == 3 || position == 7) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomBottomAnim);
            image1.startAnimation(moveBottomAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 4) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomRightAnim);
            userImage2.startAnimation(moveRightAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        }
        // Fill-after keeps the zoomed picture in place for the rest of the capture.
        zoomRightAnim.setFillAfter(true);
        zoomUpAnim.setFillAfter(true);
        zoomBottomAnim.setFillAfter(true);
        zoomLeftAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = lyricText1.getLayout();
                String lyricText = lyricText1.getText().toString();
                int start = 0, end = 0, i;
                for (i = 0; i < lyricText1.getLineCount(); i++) {
                    start = end;
                    end = layout.getLineEnd(i);
                    String line = lyricText.substring(start, end);
                    lineTexts.add(line);
                }

                for (i = 0; i < lineTexts.size(); i++) {
                    String line = lineTexts.get(i);
                    int padding = (screenWidth * 15) / 1080;

                    // Each piece starts invisible, and VideoEditorAnimationTask shows it later.
                    // Pieces are staggered by 200 ms each, so the third piece appears at 400 ms.
                    final AnimatedTextView label = new AnimatedTextView(VideoEditorActivity.this);
                    textContainer.addView(label);
                    label.setTypeface(lyricText1.getTypeface());
                    label.setTextColor(lyricText1.getCurrentTextColor());
                    label.setText(line);
                    label.backgroundDrawable = label.getResources().getDrawable(R.drawable.textview_bg_theme4);
                    label.setTextSize(20);
                    label.setVisibility(View.INVISIBLE);

                    if (capsHelper.isAllCaps()) {
                        label.setAllCaps(true);
                    } else {
                        label.setAllCaps(false);
                    }

                    int margin = (screenWidth * 15) / 1080;
                    final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // When corners are fixed, selectedStyle replaces the line index for every
                    // piece.
                    if (!useDefaultStyle)
                        selectedPosition = selectedStyle;

                    if (selectedPosition == 0 || selectedPosition == 4) {
                        textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                        parms.setMargins(padding, margin, 0, 0);
                    } else if (selectedPosition == 1 || selectedPosition == 5) {
                        textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                        parms.setMargins(0, margin, padding, 0);
                    } else if (selectedPosition == 2 || selectedPosition == 6) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        parms.setMargins(0, 0, padding, margin);
                    } else if (selectedPosition == 3 || selectedPosition == 7) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        parms.setMargins(padding, 0, 0, margin);
                    }

                    label.setLayoutParams(parms);
                    mainHandler.postDelayed(new VideoEditorAnimationTask(VideoEditorActivity.this, label, line), i * 200);
                }
            }
        }, 400);
    }

    /**
     * Render step for theme 3. The picture enters from a corner, and at once, without the 400 ms
     * delay of the other steps, one half-width label with a quarter-circle background and a corner
     * animation is added.
     */
    public void showCrossAnimatedLine(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        // Image entry by line: 0 and 4 use crossImage4 on image1, 1 and 5 crossImage3 on
        // userImage2, 2 and 6 crossImage1 on image1, and 3 and 7 crossImage2 on userImage2.
        if (position == 0 || position == 4) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(crossImage4);
            image1.bringToFront();
        } else if (position == 1 || position == 5) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(crossImage3);
            userImage2.bringToFront();
        } else if (position == 2 || position == 6) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(crossImage1);
            image1.bringToFront();
        } else if (position == 3 || position == 7) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(crossImage2);
            userImage2.bringToFront();
        }
        crossImage1.setFillAfter(true);
        crossImage2.setFillAfter(true);
        crossImage3.setFillAfter(true);
        crossImage4.setFillAfter(true);
        textContainer.bringToFront();
        String line = lyricText1.getText().toString();
        int outerPadding = (screenWidth * 25) / 1080;
        int innerPadding = (screenWidth * 60) / 1080;
        final TextView label = new TextView(VideoEditorActivity.this);
        textContainer.addView(label);
        // Clears padding the container may still hold from an earlier setup.
        textContainer.setPadding(0, 0, 0, 0);
        label.setTextSize(20);

        final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                screenWidth / 2,
                screenWidth / 2);

        if (!useDefaultStyle)
            selectedPosition = selectedStyle;

        if (selectedPosition == 0 || selectedPosition == 4) {
            TextUtil.setGravityAndBackground(textContainer, Gravity.TOP | Gravity.LEFT, label, R.drawable.circle_top_left, Gravity.TOP | Gravity.LEFT);
            label.setPadding(outerPadding, outerPadding, innerPadding, 0);
            // Loaded fresh for each line and kept in the field so cancelAnimations can stop it.
            crossComeTopLeft = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
            label.startAnimation(crossComeTopLeft);
        } else if (selectedPosition == 1 || selectedPosition == 5) {
            TextUtil.setGravityAndBackground(textContainer, Gravity.TOP | Gravity.RIGHT, label, R.drawable.circle_top_right, Gravity.TOP | Gravity.RIGHT);
            label.setPadding(innerPadding, outerPadding, outerPadding, 0);
            crossComeTopRight = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
            label.startAnimation(crossComeTopRight);
        } else if (selectedPosition == 2 || selectedPosition == 6) {
            TextUtil.setGravityAndBackground(textContainer, Gravity.BOTTOM | Gravity.RIGHT, label, R.drawable.circle_bottom_right, Gravity.BOTTOM | Gravity.RIGHT);
            label.setPadding(innerPadding, 0, outerPadding, outerPadding);
            crossComeBottomRight = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
            label.startAnimation(crossComeBottomRight);
        } else if (selectedPosition == 3 || selectedPosition == 7) {
            TextUtil.setGravityAndBackground(textContainer, Gravity.BOTTOM | Gravity.LEFT, label, R.drawable.circle_bottom_left, Gravity.BOTTOM | Gravity.LEFT);
            label.setPadding(outerPadding, 0, innerPadding, outerPadding);
            crossComeBottomLeft = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
            label.startAnimation(crossComeBottomLeft);
        }
        label.setLayoutParams(parms);
        label.setTypeface(lyricText1.getTypeface());
        label.setTextColor(lyricText1.getCurrentTextColor());
        label.setText(line);

        if (capsHelper.isAllCaps()) {
            label.setAllCaps(true);
        } else {
            label.setAllCaps(false);
        }
    }

    /**
     * Render step for theme 4. It hides image1, zooms the line's picture from the centre in
     * userImage2, and 400 ms later adds one centred boxed label that zooms in.
     */
    public void showCenterZoomLine(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        // Hides the second slot so only userImage2 shows.
        gone(image1);
        loadImage(imagePathList.get(position), userImage2);
        userImage2.startAnimation(centerZoomImageAnim);
        userImage2.bringToFront();
        centerZoomImageAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String line = lyricText1.getText().toString();

                int padding = (screenWidth * 25) / 1080;
                final TextView label = new TextView(VideoEditorActivity.this);
                textContainer.addView(label);
                textContainer.setPadding(0, 0, 0, 0);
                label.setTextSize(22);

                // The label is 60% by 40% of the screen width, 648 by 432 px on a 1080 px screen.
                final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        (int) (screenWidth * 0.6), (int) (screenWidth * 0.4));

                if (!useDefaultStyle)
                    selectedPosition = selectedStyle;

                if (selectedPosition == 0 || selectedPosition == 4) {
                    textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                    parms.setMargins(padding, padding, 0, 0);
                } else if (selectedPosition == 1 || selectedPosition == 5) {
                    textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                    parms.setMargins(0, padding, padding, 0);
                } else if (selectedPosition == 2 || selectedPosition == 6) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    parms.setMargins(0, 0, padding, padding);
                } else if (selectedPosition == 3 || selectedPosition == 7) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    parms.setMargins(padding, 0, 0, padding);
                }
                label.setLayoutParams(parms);
                label.setTypeface(lyricText1.getTypeface());
                label.setTextColor(lyricText1.getCurrentTextColor());
                label.setBackgroundResource(R.drawable.textview_bg_theme4);
                label.setText(line);
                label.setGravity(Gravity.CENTER);
                centerZoomTextAnim = AnimationUtils.loadAnimation(VideoEditorActivity.this, R.anim.center_zoom);
                label.startAnimation(centerZoomTextAnim);

                if (capsHelper.isAllCaps()) {
                    label.setAllCaps(true);
                } else {
                    label.setAllCaps(false);
                }
            }
        }, 400);
    }

    /**
     * Theme 5 render step. It uses the same center-zoom image as theme 4, with the wrapped line
     * pieces revealed 300 ms apart by TextZoomInTask.
     */
    public void showSkyLines(final int position) {
        // Same pause guard and teardown as the other theme steps.
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        gone(image1);
        loadImage(imagePathList.get(position), userImage2);
        userImage2.startAnimation(centerZoomImageAnim);
        userImage2.bringToFront();
        centerZoomImageAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = lyricText1.getLayout();
                String lyricText = lyricText1.getText().toString();
                int start = 0, end = 0, i;
                for (i = 0; i < lyricText1.getLineCount(); i++) {
                    start = end;
                    end = layout.getLineEnd(i);
                    String line = lyricText.substring(start, end);
                    lineTexts.add(line);
                }

                // One sky-background label per wrapped piece, each hidden until TextZoomInTask
                // shows it.
                for (i = 0; i < lineTexts.size(); i++) {
                    String line = lineTexts.get(i);
                    int padding = (screenWidth * 15) / 1080;

                    final TextView label = new TextView(VideoEditorActivity.this);
                    textContainer.addView(label);
                    label.setTypeface(lyricText1.getTypeface());
                    label.setTextColor(lyricText1.getCurrentTextColor());
                    label.setText(line);
                    label.setBackgroundResource(R.drawable.textview_bg_sky);
                    label.setTextSize(20);
                    label.setVisibility(View.INVISIBLE);

                    if (capsHelper.isAllCaps()) {
                        label.setAllCaps(true);
                    } else {
                        label.setAllCaps(false);
                    }

                    int margin = (screenWidth * 15) / 1080;
                    final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (!useDefaultStyle)
                        selectedPosition = selectedStyle;

                    if (selectedPosition == 0 || selectedPosition == 4) {
                        textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                        parms.setMargins(padding, margin, 0, 0);
                    } else if (selectedPosition == 1 || selectedPosition == 5) {
                        textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                        parms.setMargins(0, margin, padding, 0);
                    } else if (selectedPosition == 2 || selectedPosition == 6) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        parms.setMargins(0, 0, padding, margin);
                    } else if (selectedPosition == 3 || selectedPosition == 7) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        parms.setMargins(padding, 0, 0, margin);
                    }

                    label.setLayoutParams(parms);
                    label.setPadding(padding, padding, padding, padding);
                    // Piece i is posted at i × 300 ms, so the third piece appears at 600 ms.
                    mainHandler.postDelayed(new TextZoomInTask(VideoEditorActivity.this, label), i * 300);
                }
            }
        }, 400);
    }

    /**
     * Render step for theme 6. It plays a zoom-out on userImage2 and, 400 ms in, adds one round
     * label that zooms in while rotating.
     */
    public void showRotatingLine(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        gone(image1);
        loadImage(imagePathList.get(position), userImage2);
        userImage2.startAnimation(imageZoomOut1);
        userImage2.bringToFront();
        imageZoomOut1.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String line = lyricText1.getText().toString();

                int padding = (screenWidth * 15) / 1080;
                final TextView label = new TextView(VideoEditorActivity.this);
                textContainer.addView(label);
                textContainer.setPadding(0, 0, 0, 0);
                label.setTextSize(22);

                // A square of 55% of the screen width, 594 px on a 1080 px screen.
                final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        (int) (screenWidth * 0.55), (int) (screenWidth * 0.55));

                int margin = (screenWidth * 15) / 1080;

                if (!useDefaultStyle)
                    selectedPosition = selectedStyle;

                if (selectedPosition == 0 || selectedPosition == 4) {
                    textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                    parms.setMargins(padding, margin, 0, 0);
                } else if (selectedPosition == 1 || selectedPosition == 5) {
                    textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                    parms.setMargins(0, margin, padding, 0);
                } else if (selectedPosition == 2 || selectedPosition == 6) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    parms.setMargins(0, 0, padding, margin);
                } else if (selectedPosition == 3 || selectedPosition == 7) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    parms.setMargins(padding, 0, 0, margin);
                }

                label.setLayoutParams(parms);
                label.setTypeface(lyricText1.getTypeface());
                label.setTextColor(lyricText1.getCurrentTextColor());
                label.setBackgroundResource(R.drawable.textview_bg_circle);
                label.setText(line);
                label.setGravity(Gravity.CENTER);
                label.setPadding(padding, padding, padding, padding);

                // Loaded fresh for each line, so each label gets its own animation instance.
                centerZoomRotateAnim = AnimationUtils.loadAnimation(VideoEditorActivity.this, R.anim.center_zoom_rotate);
                label.startAnimation(centerZoomRotateAnim);

                if (capsHelper.isAllCaps()) {
                    label.setAllCaps(true);
                } else {
                    label.setAllCaps(false);
                }
            }
        }, 400);
    }

    /**
     * Render step for theme 7. It plays a sliding zoom on userImage2 and, 400 ms in, adds one
     * rounded square label that zooms in.
     */
    public void showRedSquareLine(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        gone(image1);
        loadImage(imagePathList.get(position), userImage2);
        userImage2.startAnimation(slideImageZoomAnim);
        userImage2.bringToFront();
        slideImageZoomAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String line = lyricText1.getText().toString();

                int padding = (screenWidth * 15) / 1080;
                final TextView label = new TextView(VideoEditorActivity.this);
                textContainer.addView(label);
                textContainer.setPadding(0, 0, 0, 0);
                label.setTextSize(20);

                // A square of 45% of the screen width, 486 px on a 1080 px screen.
                final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        (int) (screenWidth * 0.45), (int) (screenWidth * 0.45));

                int margin = (screenWidth * 15) / 1080;

                if (!useDefaultStyle)
                    selectedPosition = selectedStyle;

                if (selectedPosition == 0 || selectedPosition == 4) {
                    textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                    parms.setMargins(padding, margin, 0, 0);
                } else if (selectedPosition == 1 || selectedPosition == 5) {
                    textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                    parms.setMargins(0, margin, padding, 0);
                } else if (selectedPosition == 2 || selectedPosition == 6) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    parms.setMargins(0, 0, padding, margin);
                } else if (selectedPosition == 3 || selectedPosition == 7) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    parms.setMargins(padding, 0, 0, margin);
                }

                label.setLayoutParams(parms);
                label.setTypeface(lyricText1.getTypeface());
                label.setTextColor(lyricText1.getCurrentTextColor());
                label.setBackgroundResource(R.drawable.textview_bg_red_sq);
                label.setText(line);
                label.setGravity(Gravity.CENTER);
                label.setPadding(padding, padding, padding, padding);

                zoomInTextAnim = AnimationUtils.loadAnimation(VideoEditorActivity.this, R.anim.zoom_in_text);
                label.startAnimation(zoomInTextAnim);
                // The current background is cast to a GradientDrawable, so textview_bg_red_sq must
                // resolve to a shape. The eight values are the x and y radius of each of the four
                // corners, all set to padding.
                GradientDrawable shape = (GradientDrawable) label.getBackground().getCurrent();
                shape.setCornerRadii(new float[]{padding, padding, padding, padding, padding, padding, padding, padding});

                if (capsHelper.isAllCaps()) {
                    label.setAllCaps(true);
                } else {
                    label.setAllCaps(false);
                }
            }
        }, 400);
    }

    /**
     * Render step for theme 8. It moves the images down or up and adds one label 70% of the screen
     * wide that slides in from below for top corners and from above for bottom corners.
     */
    public void showBlackLines(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }

        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        // Moves by line: 0 and 4 zoom down into image1, 1 and 5 zoom down into userImage2, 2 and 6
        // zoom up into image1, and 3 and 7 zoom up into userImage2.
        if (position == 0) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomBottomAnim);
            userImage2.startAnimation(moveBottomAnim);
            hideAfterDelay(userImage2);
        } else if (position == 1 || position == 5) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomBottomAnim);
            image1.startAnimation(moveBottomAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 2 || position == 6) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomUpAnim);
            userImage2.startAnimation(moveUpAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        } else if (position == 3 || position == 7) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomUpAnim);
            image1.startAnimation(moveUpAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 4) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomBottomAnim);
            userImage2.startAnimation(moveBottomAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        }
        zoomRightAnim.setFillAfter(true);
        zoomUpAnim.setFillAfter(true);
        zoomBottomAnim.setFillAfter(true);
        zoomLeftAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String line = lyricText1.getText().toString();

                int padding = (screenWidth * 15) / 1080;
                int margin = (screenWidth * 40) / 1080;
                final TextView label = new TextView(VideoEditorActivity.this);
                label.setTextSize(20);
                // The label is 70% of the screen wide with wrapped height, 756 px wide on a 1080
                // px screen.
                final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        (int) (screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

                if (!useDefaultStyle)
                    selectedPosition = selectedStyle;

                if (selectedPosition == 0 || selectedPosition == 4) {
                    textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                    slideFromBotAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_bot);
                    label.startAnimation(slideFromBotAnim);
                    // A negative margin pushes the label past the container edge: at 1080 px the
                    // padding is 15, so it sits 30 px beyond the left edge and 30 px down.
                    parms.setMargins(-padding * 2, padding * 2, 0, 0);
                } else if (selectedPosition == 1 || selectedPosition == 5) {
                    textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                    slideFromBotAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_bot);
                    label.startAnimation(slideFromBotAnim);
                    parms.setMargins(0, padding * 2, -padding * 2, 0);
                } else if (selectedPosition == 2 || selectedPosition == 6) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    slideFromTopAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_top);
                    label.startAnimation(slideFromTopAnim);
                    parms.setMargins(0, padding, -padding * 2, padding * 2);
                } else if (selectedPosition == 3 || selectedPosition == 7) {
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    slideFromTopAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_top);
                    label.startAnimation(slideFromTopAnim);
                    parms.setMargins(-padding * 2, 0, 0, padding * 2);
                }
                label.setLayoutParams(parms);

                label.setGravity(Gravity.CENTER);
                label.setTypeface(lyricText1.getTypeface());
                label.setTextColor(lyricText1.getCurrentTextColor());
                label.setText(line);
                label.setBackgroundResource(R.drawable.textview_bg_black);

                if (capsHelper.isAllCaps()) {
                    label.setAllCaps(true);
                } else {
                    label.setAllCaps(false);
                }

                GradientDrawable shape = (GradientDrawable) label.getBackground().getCurrent();
                shape.setCornerRadii(new float[]{padding, padding, padding, padding, padding, padding, padding, padding});
                label.setPadding(margin, margin, margin, margin);
                // Added only after it is fully configured, unlike the per-piece themes, which add
                // each label first.
                textContainer.addView(label);
            }
        }, 400);
    }

    /**
     * Render step for theme 2. It uses the same image moves as theme 8 and one TimedLabel whose
     * background drawable depends on the corner.
     */
    public void showColorLines(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }
        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        if (position == 0) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomBottomAnim);
            userImage2.startAnimation(moveBottomAnim);
            hideAfterDelay(userImage2);
        } else if (position == 1 || position == 5) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomBottomAnim);
            image1.startAnimation(moveBottomAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 2 || position == 6) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomUpAnim);
            userImage2.startAnimation(moveUpAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        } else if (position == 3 || position == 7) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomUpAnim);
            image1.startAnimation(moveUpAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 4) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomBottomAnim);
            userImage2.startAnimation(moveBottomAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        }
        zoomRightAnim.setFillAfter(true);
        zoomUpAnim.setFillAfter(true);
        zoomBottomAnim.setFillAfter(true);
        zoomLeftAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String line = lyricText1.getText().toString();

                int padding = (screenWidth * 15) / 1080;
                int margin = (screenWidth * 40) / 1080;
                // Configured with a 3000 ms duration and as not visible, then prepare is called,
                // before the label is laid out.
                final TimedLabel label = new TimedLabel(VideoEditorActivity.this);
                label.setDuration(3000);
                label.setIsVisible(false);
                label.prepare();
                label.setTextSize(20);
                final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        (int) (screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

                if (!useDefaultStyle)
                    selectedPosition = selectedStyle;

                // The corner picks the drawable: textview_bg_pink top-left, textview_bg_color1
                // top-right, textview_bg_color2 bottom-right and textview_bg_color3 bottom-left.
                if (selectedPosition == 0 || selectedPosition == 4) {
                    label.setBackgroundResource(R.drawable.textview_bg_pink);
                    textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                    slideFromBotAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_bot);
                    label.startAnimation(slideFromBotAnim);
                    parms.setMargins(-padding * 2, padding * 2, 0, 0);
                } else if (selectedPosition == 1 || selectedPosition == 5) {
                    label.setBackgroundResource(R.drawable.textview_bg_color1);
                    textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                    slideFromBotAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_bot);
                    label.startAnimation(slideFromBotAnim);
                    parms.setMargins(0, padding * 2, -padding * 2, 0);
                } else if (selectedPosition == 2 || selectedPosition == 6) {
                    label.setBackgroundResource(R.drawable.textview_bg_color2);
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    slideFromTopAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_top);
                    label.startAnimation(slideFromTopAnim);
                    parms.setMargins(0, padding, -padding * 2, padding * 2);
                } else if (selectedPosition == 3 || selectedPosition == 7) {
                    label.setBackgroundResource(R.drawable.textview_bg_color3);
                    textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    slideFromTopAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_from_top);
                    label.startAnimation(slideFromTopAnim);
                    parms.setMargins(-padding * 2, 0, 0, padding * 2);
                }
                label.setLayoutParams(parms);

                label.setGravity(Gravity.CENTER);
                label.setTypeface(lyricText1.getTypeface());
                label.setTextColor(lyricText1.getCurrentTextColor());
                label.setText(line);

                if (capsHelper.isAllCaps()) {
                    label.setAllCaps(true);
                } else {
                    label.setAllCaps(false);
                }

                GradientDrawable shape = (GradientDrawable) label.getBackground().getCurrent();
                shape.setCornerRadii(new float[]{padding, padding, padding, padding, padding, padding, padding, padding});
                label.setPadding(margin, margin, margin, margin);
                textContainer.addView(label);
            }
        }, 400);
    }

    /**
     * Render step for theme 9. It uses theme 1's image moves with one yellow label per wrapped
     * piece, hidden at first and revealed by SlideAnimationTask.
     */
    public void showYellowLines(final int position) {
        Log.e("Position", position + "");
        Log.e("SavedImage", savedCount + "");

        if (paused) {
            resetState();
            return;
        }

        cancelAnimations();
        textContainer.removeAllViews();
        lineTexts.clear();
        savedBitmaps.clear();
        captureTask = null;
        captureTask = new CaptureFramesTask();
        captureTask.execute();
        lyricText1.setText(lyricLines[position]);
        selectedPosition = position;
        // Same line-to-slot mapping as theme 1: even lines to image1, odd lines to userImage2.
        if (position == 0) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomRightAnim);
            userImage2.startAnimation(moveRightAnim);
            hideAfterDelay(userImage2);
        } else if (position == 1 || position == 5) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomUpAnim);
            image1.startAnimation(moveUpAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 2 || position == 6) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomLeftAnim);
            userImage2.startAnimation(moveLeftAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        } else if (position == 3 || position == 7) {
            loadImage(imagePathList.get(position), userImage2);
            userImage2.startAnimation(zoomBottomAnim);
            image1.startAnimation(moveBottomAnim);
            userImage2.bringToFront();
            hideAfterDelay(image1);
        } else if (position == 4) {
            loadImage(imagePathList.get(position), image1);
            image1.startAnimation(zoomRightAnim);
            userImage2.startAnimation(moveRightAnim);
            image1.bringToFront();
            hideAfterDelay(userImage2);
        }
        zoomRightAnim.setFillAfter(true);
        zoomUpAnim.setFillAfter(true);
        zoomBottomAnim.setFillAfter(true);
        zoomLeftAnim.setFillAfter(true);
        textContainer.bringToFront();
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = lyricText1.getLayout();
                String lyricText = lyricText1.getText().toString();
                int start = 0, end = 0, i;
                for (i = 0; i < lyricText1.getLineCount(); i++) {
                    start = end;
                    end = layout.getLineEnd(i);
                    String line = lyricText.substring(start, end);
                    lineTexts.add(line);
                }

                for (i = 0; i < lineTexts.size(); i++) {
                    String line = lineTexts.get(i);
                    int padding = (screenWidth * 15) / 1080;

                    final TextView label = new TextView(VideoEditorActivity.this);
                    textContainer.addView(label);
                    label.setTypeface(lyricText1.getTypeface());
                    label.setTextColor(lyricText1.getCurrentTextColor());
                    label.setText(line);
                    label.setBackgroundResource(R.drawable.textview_bg_yellow);
                    label.setTextSize(20);
                    label.setVisibility(View.INVISIBLE);

                    if (capsHelper.isAllCaps()) {
                        label.setAllCaps(true);
                    } else {
                        label.setAllCaps(false);
                    }

                    int margin = (screenWidth * 15) / 1080;
                    final LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    if (!useDefaultStyle)
                        selectedPosition = selectedStyle;
                    if (selectedPosition == 0 || selectedPosition == 4) {
                        textContainer.setGravity(Gravity.TOP | Gravity.LEFT);
                        parms.setMargins(padding, margin, 0, 0);
                    } else if (selectedPosition == 1 || selectedPosition == 5) {
                        textContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
                        parms.setMargins(0, margin, padding, 0);
                    } else if (selectedPosition == 2 || selectedPosition == 6) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        parms.setMargins(0, 0, padding, margin);
                    } else if (selectedPosition == 3 || selectedPosition == 7) {
                        textContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        parms.setMargins(padding, 0, 0, margin);
                    }
                    label.setLayoutParams(parms);
                    label.setPadding(padding, padding, padding, padding);
                    // Piece i is posted at i × 200 ms, so the second piece appears at 200 ms.
                    mainHandler.postDelayed(new SlideAnimationTask(VideoEditorActivity.this, label), i * 200);
                }
            }
        }, 400);
    }

    /**
     * Nothing is read from the result. Returning from a picker resumes the activity, and onResume
     * restarts the render.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the outgoing image 400 ms after its move starts. The callback sits on lyricHandler, so
     * resetState drops it but stopPlayback does not.
     */
    public void hideAfterDelay(final ImageView v) {
        lyricHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        }, 400);
    }

    /**
     * Stops the preview and clears the render before leaving; unfinished frames are deleted.
     */
    @Override
    public void onBackPressed() {
        stopPlayback();
        resetState();
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the file at imagePath in imageView.
     */
    public void loadImage(String imagePath, ImageView imageView) {
        imageView.setImageURI(Uri.parse(imagePath));
        // hideAfterDelay left the view GONE when it last went out; the new picture must show.
        imageView.setVisibility(View.VISIBLE);
    }

    public void gone(View v) {
        v.setVisibility(View.GONE);
    }

    public void visible(View v) {
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        if (lyricsFile != null) {
            if (capsHelper.isAllCaps()) {
                lyricText1.setAllCaps(true);
                lyricText2.setAllCaps(true);
            } else {
                lyricText1.setAllCaps(false);
                lyricText2.setAllCaps(false);
            }

            // Posted to saveLayout's queue, so the render starts on the main thread after this
            // call has returned.
            saveLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!savingDone) {
                        // Cleared here because onPause set it.
                        paused = false;
                        savePending();

                    }
                }
            });
            // Shown while the render restarts, when an export was requested but not all frames are
            // written yet.
            if (!savingDone && showProDialog) {
                showSaveProDialog();
            }
        }
        super.onResume();
    }

    /**
     * Stops the preview: the player goes back to idle, every callback queued on mainHandler is
     * dropped, and userImage22 shows the idle picture on top. Dropping mainHandler's queue also
     * removes a pending restartPlayback and queued label reveals.
     */
    public void stopPlayback() {
        userImage22.clearAnimation();
        player.reset();
        mainHandler.removeCallbacksAndMessages(null);
        // Needs an image at index 7; with fewer images this throws to the caller.
        loadImage(imagePathList.get(7), userImage22);
        userImage22.bringToFront();
        userImage22.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.play_button);
    }

    /**
     * Makes all four image slots visible again, marks the editor paused, clears the render and
     * stops the preview. If the progress dialog belongs to an unfinished export, it is dismissed
     * and its timer cancelled, and onResume builds a new one.
     */
    @Override
    public void onPause() {
        // Reverses gone and hideAfterDelay so that no slot is left hidden on return.
        visible(image1);
        visible(userImage2);
        visible(userImage11);
        visible(userImage22);
        paused = true;
        resetState();
        stopPlayback();

        // Same condition that onResume uses to show the dialog.
        if (!savingDone && showProDialog) {
            proDialog.dismiss();
            proTimer.cancel();
            proDialog = null;
        }
        super.onPause();
    }

    /**
     * Always cancels the render animations. Unless saving has finished, it also drops every queued
     * handler callback, empties the render labels and frame list, cancels both frame tasks, and
     * deletes the temp/temp frame folder so a restarted render begins with no files.
     */
    public void resetState() {
        cancelAnimations();
        // Once savingDone is true, the finished frames and queued callbacks are kept.
        if (!savingDone) {
            lyricHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            textContainer.removeAllViews();
            lineTexts.clear();
            savedBitmaps.clear();
            // cancel(true) may interrupt the background thread, including captureView's wait.
            if (captureTask != null)
                captureTask.cancel(true);
            if (saveTask != null)
                saveTask.cancel(true);
            String filePath = TextUtil.newPathBuilder(AppDirs.getBaseDir() +
                    "/" +
                    getResources().getString(R.string.app_name), "/").
                    append(getString(R.string.temp_folder)).
                    append("/temp").toString();
            // Removes the frame folder; the next frame write recreates it with mkdirs.
            StartActivity.deleteRecursive(new File(filePath));
            Log.e("SavedImage", "Reset...!");
        }
    }

    public void savePending() {
        savedCount = 0;
        // Theme 0 leaves saveLayout's background as it is; every other theme sets its colour after
        // its step has started.
        if (selectedTheme == 0) {
            showRedLines(0);
        } else if (selectedTheme == 1) {
            showThemeLines(0);
            saveLayout.setBackgroundColor(Color.parseColor("#fd9627"));
        } else if (selectedTheme == 2) {
            showColorLines(0);
            saveLayout.setBackgroundColor(Color.parseColor("#555555"));
        } else if (selectedTheme == 3) {
            showCrossAnimatedLine(0);
            saveLayout.setBackgroundColor(Color.parseColor("#555555"));
        } else if (selectedTheme == 4) {
            showCenterZoomLine(0);
            saveLayout.setBackgroundColor(Color.parseColor("#282828"));
        } else if (selectedTheme == 5) {
            showSkyLines(0);
            saveLayout.setBackgroundColor(Color.parseColor("#00ffea"));
        } else if (selectedTheme == 6) {
            showRotatingLine(0);
            saveLayout.setBackgroundColor(Color.parseColor("#0039e7"));
        } else if (selectedTheme == 7) {
            showRedSquareLine(0);
            saveLayout.setBackgroundColor(Color.parseColor("#fa2732"));
        } else if (selectedTheme == 8) {
            showBlackLines(0);
            saveLayout.setBackgroundColor(Color.parseColor("#555555"));
        } else if (selectedTheme == 9) {
            showYellowLines(0);
            saveLayout.setBackgroundColor(Color.parseColor("#fd9627"));
        }
    }

    /**
     * Plays bottom_down on v and hides v only when the animation ends, so it stays visible while
     * sliding.
     */
    public void slideDown(final View v) {
        final Animation slide = AnimationUtils.loadAnimation(VideoEditorActivity.this, R.anim.bottom_down);
        v.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays bottom_up on v and sets it visible only when that animation ends.
     */
    public void slideUp(final View v) {
        final Animation slide = AnimationUtils.loadAnimation(VideoEditorActivity.this, R.anim.bottom_up);
        v.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog driven by a 140-second timer rather than real
     * progress. It stops at 99% and waits for AppState.saved.
     */
    public void showSaveProDialog() {
        // Uses the WideDialog style with a transparent window background, so only the layout's own
        // shapes show.
        proDialog = new Dialog(VideoEditorActivity.this, R.style.WideDialog);
        proDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        proDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        proDialog.setContentView(R.layout.savepro_dialog);
        // Back and outside taps cannot close it; onPause dismisses it.
        proDialog.setCancelable(false);
        TextView title = proDialog.findViewById(R.id.title);
        proPercentText = proDialog.findViewById(R.id.txt_pro);
        title.setTypeface(null);
        proPercentText.setTypeface(null);
        progressBar = proDialog.findViewById(R.id.pro_seek);
        progressBar.setMaxProgress(100);
        CountDownTimer timer;
        if (selectedTheme == 0) {
            // Theme 0 ticks every 400 ms and progress is elapsed time divided by 400, so 10 s
            // elapsed reads 25% and 99% is reached at 39.6 s.
            timer = new CountDownTimer(140000, 400) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long currentProgress = (140000 - millisUntilFinished) / 400;
                    if (currentProgress <= 99) {
                        if (!AppState.saved) {
                            proPercentText.setText(currentProgress + "");
                            // The number goes into the text view and back out, so the bar and
                            // label show the same value before the label gets its percent sign.
                            progressBar.setProgress(Integer.parseInt(proPercentText.getText().toString()));
                            proPercentText.setText("" + progressBar.getProgress() + "%");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (!AppState.saved) {
                        proPercentText.setText("99%");
                        progressBar.setProgress(99);
                    }
                }
            };
            proTimer2 = timer;
        } else {
            // Other themes tick every second: 10 s elapsed reads 10% and 99% arrives at 99 s.
            // Ticks beyond 99 change nothing.
            timer = new CountDownTimer(140000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long currentProgress = (140000 - millisUntilFinished) / 1000;
                    if (currentProgress <= 99) {
                        if (!AppState.saved) {
                            proPercentText.setText(currentProgress + "");
                            progressBar.setProgress(Integer.parseInt(proPercentText.getText().toString()));
                            proPercentText.setText("" + progressBar.getProgress() + "%");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (!AppState.saved) {
                        proPercentText.setText("99%");
                        progressBar.setProgress(99);
                    }
                }
            };
            downTimer = timer;
        }

        // start returns the timer itself, which is kept in proTimer so onPause can cancel it.
        proTimer = timer.start();
        proDialog.show();
    }

    public void playSong() {
        try {
            // reset returns the player to idle, which setDataSource requires.
            player.reset();
            player.setDataSource(AppState.songPath);
            player.prepare();
            player.start();
            final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end the player rewinds and the idle picture shows. The next queued
                    // step then finds the player stopped and does not advance.
                    player.seekTo(0);
                    playPauseButton.setImageResource(R.drawable.play_button);
                    loadImage(imagePathList.get(7), userImage22);
                    userImage22.bringToFront();
                }
            };
            player.setOnCompletionListener(completionListener);

            // Reached only if start succeeded, so lineIndex restarts only when the song does.
            lineIndex = 0;
            showNextLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restartPlayback() {
        resetState();
        savingDone = false;
        paused = false;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                savePending();
            }
        }, 1000);
    }
}
