/*
 * Finishes a Theme 2 video save. onSuccess sets AppState.saved, shows 100 % on the UI thread and
 * builds a share-screen intent that carries the output path. The static
 * VideoEditorActivityTheme2.isPaused flag then chooses between a notification that opens that
 * screen and starting it after one second. The temp folder is deleted right after either path is
 * set up. onProgress and onFailure only print to standard output.
 */
package app.videoexport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

import java.io.File;

import app.ffmpeg.ProgressListener;
import state.AppState;

/**
 * Theme 2's end of a save: shows 100 %, then opens the share screen after one second, or, while
 * the editor is paused, posts a "Video Saved" notification and closes the editor. The temp folder
 * is deleted either way.
 */
public class SaveDoneCallback implements ProgressListener {
    public final VideoEditorActivityTheme2 activity;
    public final String outputPath;
    public final String tempDir;

    public SaveDoneCallback(VideoEditorActivityTheme2 activity, String outputPath, String tempDir) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.tempDir = tempDir;
    }

    @Override
    public void onSuccess() {
        AppState.saved = true;
        // The progress views belong to the activity, so the update is posted to the main thread;
        // runOnUiThread runs it at once when already there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressText.setText("100%");
                activity.progressBar.setProgress(100.0f);
            }
        });
        final Intent intent = new Intent(activity.getApplicationContext(), ShareVideoActivity.class);
        intent.putExtra("isFromShare", true);
        intent.putExtra("outpath", outputPath);
        if (VideoEditorActivityTheme2.isPaused) {
            // Request code 0 is the same on every save, so FLAG_UPDATE_CURRENT makes an existing
            // pending intent take the new outpath extra; FLAG_IMMUTABLE is mandatory from Android
            // 12.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 a notification needs a channel; creating one that already exists
                // with this id changes nothing.
                manager.createNotificationChannel(new NotificationChannel("notification_id", "notification", NotificationManager.IMPORTANCE_HIGH));
                builder = new Notification.Builder(activity, "notification_id");
            } else {
                builder = new Notification.Builder(activity).setPriority(Notification.PRIORITY_HIGH);
            }
            builder.setSmallIcon(R.drawable.play).setContentIntent(pendingIntent).setContentTitle("Video Saved")
                    .setContentText(VideoEditorActivityTheme2.videoName + ".mp4").setAutoCancel(true)
                    .setColor(activity.getResources().getColor(android.R.color.black));
            // The id comes from the current time, so each save posts its own notification instead
            // of replacing the last one.
            manager.notify((int) System.currentTimeMillis(), builder.build());
            activity.finish();
        } else {
            // The one-second delay leaves 100 % on screen before the dialog is dismissed and the
            // editor finishes.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.dismiss();
                    // NEW_TASK | CLEAR_TASK: the share screen starts a fresh task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, 1000);
        }
        // Runs as soon as the notification or the delayed start is set up, not after the share
        // screen opens; the intent carries only outputPath.
        StartActivity.deleteRecursive(new File(tempDir));
    }

    @Override
    public void onProgress(float progress) {
        System.out.println("DDD---Progress->" + progress);
    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
    }
}
