/*
 * Handles the end of the FFmpeg run started by AudioMergeTask. On success it marks the app state
 * as saved and sets the progress display to 100% on the UI thread. If the editor is paused, it
 * posts a "Video Saved" notification and finishes the editor; otherwise it opens the share screen
 * one second later. In both cases the temp folder under the output directory is removed. Progress
 * and failure are only logged.
 */
package app.lyric.export;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import java.io.File;

import app.ffmpeg.ProgressListener;
import state.AppState;

public class ExportCallback implements ProgressListener {

   public final AudioMergeTask mergeTask;

    @Override
    public void onSuccess() {
        System.out.println("DDD---Sucess->");
        Context context = mergeTask.context;
        String outPath = mergeTask.outputPath;

        // NameConfirmListener sets this back to false at the start of each save.
        AppState.saved = true;

        // This cast holds only when the task's context is the editor activity, as it is when
        // MergeStartCallback creates the task.
        VideoEditorActivityTheme1 activity = (VideoEditorActivityTheme1) context;
        ProgressCompleteRunnable action = new ProgressCompleteRunnable(activity);
        // The view updates are posted with runOnUiThread instead of being made directly in this
        // callback.
        activity.runOnUiThread(action);

        if (VideoEditorActivityTheme1.isPaused) {
            // Post a notification instead of opening the share screen
            String videoFileName = VideoEditorActivityTheme1.videoName;
            System.out.println("videoname" + VideoEditorActivityTheme1.videoName);
            // For example, videoName "song" gives the notification text "song.mp4".
            videoFileName=videoFileName+".mp4";

            Notification.Builder builder;
            Intent intent = new Intent(activity, ShareVideoActivity.class);
            // The share screen reads the video from "outpath"; UPDATE_CURRENT puts this save's
            // path into a PendingIntent left from an earlier save.
            intent.putExtra("outpath", outPath);
            intent.putExtra("isFromShare", true);
            // Tapping the notification opens the share screen with the same "outpath" and
            // "isFromShare" extras that OpenShareRunnable uses.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // On Android O and later a notification must name a channel. The channel is
                // created below, before notify, and creating an existing id again does nothing
                // harmful.
                NotificationChannel notificationChannel = new NotificationChannel("notification_id", "notification", importance);
                builder = new Notification.Builder(activity, "notification_id")
                        .setSmallIcon(R.drawable.play)
                        .setChannelId("notification_id")
                        .setContentIntent(pendingIntent)
                        .setContentTitle("Video Saved")
                        .setContentText(videoFileName)
                        .setAutoCancel(true);

                builder.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } else {
                builder = new Notification.Builder(activity);
                builder.setSmallIcon(R.drawable.play)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .setContentTitle("Video Saved")
                        .setContentText(videoFileName)
                        .setAutoCancel(true);

                builder.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            }

            // The icon and, on Lollipop and later, the accent colour are set after the branch, so
            // both API paths get them.
            builder.setSmallIcon(R.drawable.play);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(activity.getResources().getColor(android.R.color.black));
            }

            builder.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

            if (notificationManager != null) {
                // The current time in milliseconds, cast to int, is used as the id, so successive
                // saves usually get distinct ids and do not replace each other's notifications.
                notificationManager.notify((int) System.currentTimeMillis(), builder.build());
            }

            // The editor closes once the notification is posted; the user reaches the share screen
            // through the notification's intent.
            activity.finish();

        } else {
            // When the editor is not paused, OpenShareRunnable closes the progress dialog and
            // opens the share screen after 1000 ms on the activity's handler.
            activity.handler.postDelayed(new OpenShareRunnable(activity, outPath), 1000);
        }


        // This runs after either branch, even after finish(), and deletes the temp folder under
        // the task's outputDir.
        File deleteFolderDir = new File(mergeTask.outputDir+"/"+mergeTask.context.getString(R.string.temp_folder));
        mergeTask.deleteRecursively(deleteFolderDir);
    }

    public ExportCallback(AudioMergeTask task) {
        this.mergeTask=task;
    }

    @Override
    public void onProgress(float progress) {
        System.out.println("DDD---Progress->" + progress);
    }

    /**
     * Only logs; no view or state changes on failure.
     */
    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
    }
}
