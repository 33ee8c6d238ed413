/*
 * Presents a finished video. The path arrives as the "outpath" intent extra, is handed to the
 * media scanner, and plays in a VideoView. Its read-only seek bar and time labels are refreshed by
 * updateProgress every 10 ms until onDestroy removes the task. On creation the activity also
 * deletes files whose names contain "temp" from the app's Video folder, switches the main area to
 * a weighted height for portrait videos, loads a native ad and calls show() on a rating dialog.
 * Each share row sends an ACTION_SEND intent carrying a FileProvider content URI; back either
 * returns normally or, when opened with "isFromShare", restarts at StartActivity.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.dortetra.sadlyricalvideomaker.R;

import state.AppState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.codemybrainsout.ratingdialog.RatingDialog;

import storage.AppDirs;

public class ShareVideoActivity extends Activity implements View.OnClickListener {

    public LinearLayout whatsAppLayout;
    public LinearLayout facebookLayout;
    public LinearLayout instagramLayout;
    public LinearLayout moreLayout;
    public VideoView videoView;
    public String videoPath;
    public ImageView homeButton;
    public Handler hideHandler = new Handler();
    /**
     * Read from the "isFromShare" extra and false when the extra is missing; it decides which path
     * onBackPressed takes.
     */
    public boolean fromShare;
    public ImageView albumButton, playPauseButton;
    public RelativeLayout mainLayout;
    public TextView startTimeView, endTimeView;
    public SeekBar progressSeekBar;
    /**
     * Stays null unless the Video folder exists when the activity is created.
     */
    public File[] savedFiles = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_share);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }


        this.videoView = findViewById(R.id.bg_video);
         albumButton = findViewById(R.id.album);
        homeButton = findViewById(R.id.home);
        this.mainLayout = findViewById(R.id.main);
        RelativeLayout centerLayout = findViewById(R.id.center_lay);
        LinearLayout playLayout = findViewById(R.id.play_lay);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        playPauseButton = findViewById(R.id.play_pause);
        progressSeekBar = findViewById(R.id.player_seek);
        TextView titleTxt = findViewById(R.id.title);

        whatsAppLayout = findViewById(R.id.llWhatsApp);
        whatsAppLayout.setOnClickListener(this);
        facebookLayout = findViewById(R.id.llfacebook);
        facebookLayout.setOnClickListener(this);
        instagramLayout = findViewById(R.id.llinstagram);
        instagramLayout.setOnClickListener(this);
        moreLayout = findViewById(R.id.llmore);
        moreLayout.setOnClickListener(this);


        String appDir = AppDirs.getBaseDir() + "/" + getString(R.string.app_name);
        String videoFolder = "/Video";
        this.videoPath = new File(appDir + videoFolder).getAbsoluteFile() + File.separator + ("video_" + formatTimestamp(System.currentTimeMillis()) + ".mp4");
        // This extra is the path used from here on by the scanner, playback and sharing.
        this.videoPath = getIntent().getStringExtra("outpath");
        // Registers the file with the media store so gallery apps can list it; no completion
        // callback is passed.
        MediaScannerConnection.scanFile(this, new String[]{this.videoPath}, new String[]{"video/*"}, null);
        File videoDir = new File(AppDirs.getBaseDir(), getString(R.string.app_name) + videoFolder);
        // Every file in the Video folder with "temp" anywhere in its name is deleted, e.g. both
        // video_temp.mp4 and temp1.mp4. The result of delete() is ignored.
        if (videoDir.isDirectory()) {
            savedFiles = videoDir.listFiles();
            for (int i = 0; i < savedFiles.length; i++) {
                if (savedFiles[i].getName().contains("temp")) {
                    savedFiles[i].delete();
                }
            }
        }


        // A throwaway MediaPlayer only reads the video size. For a portrait clip such as 720x1280,
        // the main layout gets height 0 with weight 9.1, so its parent LinearLayout sizes it by
        // weight. The album button becomes visible only when prepare() succeeds, and the player is
        // released on both paths.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this.videoPath);
            mediaPlayer.prepare();
            if (mediaPlayer.getVideoWidth() < mediaPlayer.getVideoHeight()) {
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParam.weight = 9.1f;
                mainLayout.setLayoutParams(layoutParam);
            }
            albumButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.release();

        try {
            this.videoView.setVideoPath(this.videoPath);
            // When playback completes, the icon returns to play and the bar to 0.
            this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    ShareVideoActivity.this.playPauseButton.setImageResource(R.drawable.play);
                    progressSeekBar.setProgress(0);
                }
            });
            videoView.start();
            // Starts the self-rescheduling progress loop.
            updateProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }


        File file = new File(this.videoPath);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareVideoActivity.this.onBackPressed();
            }
        });
        this.albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(ShareVideoActivity.this,MyCreationActivity.class);
                galleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(galleryIntent);
                ShareVideoActivity.this.finish();
            }
        });

        try {
            this.fromShare = getIntent().getBooleanExtra("isFromShare", false);
        } catch (Exception e) {
            e.printStackTrace();
            this.fromShare = false;
        }

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                videoView.setBackgroundDrawable(null);
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.play);
                } else {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.pause);
                }
            }
        });
        // The bar only displays progress; the user cannot drag it.
        progressSeekBar.setEnabled(false);
        AppState.loadNativeAd(this,findViewById(R.id.admobAD),findViewById(R.id.dLoadingAd),findViewById(R.id.my_template));



        // show() is called on every creation, with session 1 and threshold 3. Whether the dialog
        // actually appears is decided inside the rating library.
        RatingDialog.Builder dialogBuilder = new RatingDialog.Builder(this);

        dialogBuilder.session(1);
        dialogBuilder.threshold(3);
        RatingDialog ratingDialog = new RatingDialog(this, dialogBuilder);

        ratingDialog.show();
    }

    public static String formatTimestamp(long millis) {
        // Uses the pattern day-month-year_hour-minute-second in the default time zone. The result
        // contains no slashes or colons.
        return new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date(millis)).toUpperCase();
    }

    public void updateProgress() {
        // Max and progress are in milliseconds. The labels split a time into whole minutes and
        // leftover seconds: 75500 ms gives 1 minute and 75 - 60 = 15 seconds, shown as 01:15.
        progressSeekBar.setMax(videoView.getDuration());
        startTimeView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()))));
        Object[] endTimeArgs = new Object[2];
        endTimeArgs[0] = Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()));
        endTimeArgs[1] = Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
        endTimeView.setText(String.format("%02d:%02d", endTimeArgs));
        progressSeekBar.setProgress(videoView.getCurrentPosition());
        // Reschedules itself every 10 ms until onDestroy removes the callback.
        this.progressHandler.postDelayed(this.progressTask, 10);
    }

    public Runnable progressTask = new Runnable() {
        public void run() {
            ShareVideoActivity.this.updateProgress();
        }
    };

    public Handler progressHandler = new Handler();

    @Override
    public void onBackPressed() {
        // Playback is stopped before leaving on either path.
        this.videoView.stopPlayback();
        if (!this.fromShare) {
            super.onBackPressed();
        } else {
            // Clearing the task leaves StartActivity as the only screen, so back from there does
            // not return to earlier screens.
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {


        // The authority must match a FileProvider declared for this package. getUriForFile throws
        // IllegalArgumentException if the video lies outside its configured paths. The URI is
        // built before the switch, so a tap on any row needs it.
        String authority = getPackageName() +
                ".provider";
        Uri contentUri = FileProvider.getUriForFile(this, authority, new File(this.videoPath));

        String failedToast = "";

        switch (v.getId()) {
            case R.id.llWhatsApp:

                // setPackage limits delivery to one app. If that app is absent, startActivity
                // throws ActivityNotFoundException and the toast is shown instead. The read-URI
                // grant lets the receiving app open the content URI.
                Intent whatsapp = new Intent(Intent.ACTION_SEND);
                whatsapp.setType("video/*");
                whatsapp.setPackage("com.whatsapp");
                whatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String whatsAppText = "Download app from Store : \n market://details?id=" + getPackageName();
                whatsapp.putExtra(Intent.EXTRA_TEXT, whatsAppText);
                whatsapp.putExtra(Intent.EXTRA_STREAM, contentUri);
                failedToast = "Whatsapp have not been installed.";

                try {
                    startActivity(whatsapp);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareVideoActivity.this, failedToast, Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.llfacebook:
                // Same as the first row, targeting another app package.
                Intent fb = new Intent(Intent.ACTION_SEND);
                fb.setType("video/*");
                fb.setPackage("com.facebook.katana");
                fb.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String facebookText = "Download app from Store : \n market://details?id=" + getPackageName();
                fb.putExtra(Intent.EXTRA_TEXT, facebookText);
                fb.putExtra(Intent.EXTRA_STREAM, contentUri);
                failedToast = "FB have not been installed.";

                try {
                    startActivity(fb);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareVideoActivity.this, failedToast, Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.llinstagram:
                // Same again for a third app package.
                Intent instagram = new Intent(Intent.ACTION_SEND);
                instagram.setType("video/*");
                instagram.setPackage("com.instagram.android");
                instagram.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String instagramText = "Download app from Store : \n market://details?id=" + getPackageName();
                instagram.putExtra(Intent.EXTRA_TEXT, instagramText);
                instagram.putExtra(Intent.EXTRA_STREAM, contentUri);
                failedToast = "instagram have not been installed.";

                try {
                    startActivity(instagram);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareVideoActivity.this, failedToast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llmore:
                Intent more = new Intent(Intent.ACTION_SEND);
                more.setType("video/*");
                more.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String moreText = "Download app from Store : \n market://details?id=" + getPackageName();
                more.putExtra(Intent.EXTRA_TEXT, moreText);
                more.putExtra(Intent.EXTRA_STREAM, contentUri);
                failedToast = "try again";

                try {
                    startActivity(more);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareVideoActivity.this, failedToast, Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    @Override
    public void onPause() {
        // Pausing resets the icon to play so it matches the paused video on return, since onResume
        // does not restart playback.
        this.videoView.pause();
        this.videoView.setBackgroundDrawable(null);
        this.playPauseButton.setImageResource(R.drawable.play);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules hideControlsTask 3 s after each resume.
        this.hideHandler.postDelayed(this.hideControlsTask, 3000);
    }

    @Override
    public void onDestroy() {
        // Stops the 10 ms progress loop; without this it would keep posting updates to the views
        // of the destroyed activity.
        this.progressHandler.removeCallbacks(this.progressTask);
        super.onDestroy();
    }

    public Runnable hideControlsTask = new Runnable() {
        public void run() {
            if (!VideoEditorActivity.saveRequested) {
                return;
            }
            return;
        }
    };

}
