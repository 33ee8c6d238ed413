/*
 * Receives the outcome of AddMusicTask's ffmpeg run and finishes the save. On success it marks
 * AppState.saved and posts a progress update to the UI thread. It then picks a branch from the
 * static VideoEditorActivity.paused flag, and finally deletes the temp folder under the task's
 * folderPath. On failure it only closes the dialog and shows a toast. task.context is cast to
 * VideoEditorActivity in both paths.
 */
package video.export;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import java.io.File;

import state.AppState;

import app.editor.overlay.VideoEditorProgressUpdate;
import app.editor.overlay.VideoEditorShareLaunch;

import app.ffmpeg.ProgressListener;

import util.TextUtil;

public class ExportCallback implements ProgressListener {
    public final AddMusicTask task;

    public ExportCallback(AddMusicTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        System.out.println("DDD---Sucess->");
        String outputPath = task.outputPath;
        // The saved flag is set on every success, before either branch runs.
        AppState.saved = true;
        VideoEditorActivity activity = (VideoEditorActivity) task.context;
        // runOnUiThread makes the update run on the main thread even if this callback is called
        // from another thread.
        activity.runOnUiThread(new VideoEditorProgressUpdate(activity));
        // With paused the user gets a notification and the editor closes; otherwise the
        // share screen opens after 1000 ms.
        if (VideoEditorActivity.paused) {
            System.out.println(TextUtil.newBuilder("videoname").append(activity.videoName).toString());
            String showPath = activity.videoName + ".mp4";
            // The share screen reads the video from "outpath".
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, ShareVideoActivity.class).putExtra("outpath", outputPath), PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From API 26 a notification must name a channel, so one is created with id
            // "notification_id" and high importance before posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "notification_id";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "notification", NotificationManager.IMPORTANCE_HIGH);
                builder = new Notification.Builder(activity, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.drawable.play)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setContentIntent(pendingIntent)
                        .setContentTitle("Video Saved")
                        .setContentText(showPath).setAutoCancel(true);
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } else {
                // Before API 26 there are no channels, so high priority is set on the builder
                // instead.
                builder = new Notification.Builder(activity)
                        .setSmallIcon(R.drawable.play)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .setContentTitle("Video Saved")
                        .setContentText(showPath).setAutoCancel(true);
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            }

            // Both branches leave a configured builder; the icon and, on API 21+, a black accent
            // color are applied to it before the final build.
            builder.setSmallIcon(R.drawable.play);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(activity.getResources().getColor(android.R.color.black));
            }
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            if (notificationManager != null) {
                // The id comes from the current time in milliseconds, truncated to int, so each
                // save posts its own notification instead of replacing the previous one.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
            activity.finish();
        } else {
            // The share screen starts after 1000 ms on the editor's main handler and receives the
            // output path.
            activity.mainHandler.postDelayed(new VideoEditorShareLaunch(activity, outputPath), 1000);
        }
        // Temp files are removed after either branch, including the one that finished the
        // activity; the folder is folderPath plus "/" plus the temp_folder string.
        String folderPath = this.task.folderPath;
        String tempFolderName = this.task.context.getString(R.string.temp_folder);
        this.task.deleteRecursively(new File(folderPath + "/" + tempFolderName));
    }

    @Override
    public void onProgress(float progress) {
        System.out.println("DDD---Progress->" + progress);

    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
        // The song could not be added: the progress dialog closes and the user is told. The frames
        // stay, so Done can try again.
        VideoEditorActivity activity = (VideoEditorActivity) task.context;
        activity.proDialog.dismiss();
        Toast.makeText(activity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();

    }
}
