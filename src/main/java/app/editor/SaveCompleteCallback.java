/*
 * Handles the result of the song-merging ffmpeg run started by AddMusicTask. On success it marks
 * the save done in AppState and shows 100% on the UI thread. If the editor was paused, it then
 * posts a "Video Saved" notification and closes the editor. Otherwise it hands the output path to
 * the share screen after one second. In both cases it afterwards deletes the temporary folder
 * under the task's workDir. On failure it closes the progress dialog and shows a toast.
 */
package app.editor;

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
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

import java.io.File;

import app.ffmpeg.ProgressListener;
import state.AppState;
import util.TextUtil;

public class SaveCompleteCallback implements ProgressListener {
    public final AddMusicTask task;

    public SaveCompleteCallback(AddMusicTask addMusicTask) {
        this.task = addMusicTask;
    }

    @Override
    public void onSuccess() {
        System.out.println("DDD---Sucess->");
        String name = this.task.outputPath;
        AppState.saved = true;
        VideoEditorActivityTheme3 activity = (VideoEditorActivityTheme3) this.task.context;
        activity.runOnUiThread(new ProgressFinishRunnable(activity));
        // isPaused picks the path: a paused editor gets a notification the user can tap later,
        // while a running one goes straight to ShareVideoActivity.
        if (VideoEditorActivityTheme3.isPaused) {
            System.out.println(TextUtil.newBuilder("videoname").append(VideoEditorActivityTheme3.videoName).toString());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(VideoEditorActivityTheme3.videoName);
            stringBuilder.append(".mp4");
            // Here name serves only as the notification text, so it becomes the bare file name,
            // for example "myclip.mp4", rather than the full output path.
            name = stringBuilder.toString();
            // FLAG_IMMUTABLE is required by newer Android versions. The share screen reads the
            // video from "outpath"; UPDATE_CURRENT puts this save's path into a PendingIntent
            // left from an earlier save.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, ShareVideoActivity.class)
                    .putExtra("outpath", this.task.outputPath).putExtra("isFromShare", true), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O a notification needs a channel, so the builder is tied to
            // "notification_id" and that channel is created; older versions set the priority on
            // the builder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("notification_id", "notification", NotificationManager.IMPORTANCE_HIGH);
                builder = new Notification.Builder(activity, "notification_id").setSmallIcon(R.drawable.play)
                        .setChannelId("notification_id").setContentIntent(pendingIntent).setContentTitle("Video Saved").setContentText(name).setAutoCancel(true);
                builder.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            else {
                builder = new Notification.Builder(activity).setSmallIcon(R.drawable.play).setPriority(
                Notification.PRIORITY_HIGH).setContentIntent(pendingIntent).setContentTitle("Video Saved").setContentText(name).setAutoCancel(true);
                builder.build().flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            }
            builder.setSmallIcon(R.drawable.play);
            // setColor exists only from Lollipop, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(activity.getResources().getColor(android.R.color.black));
            }
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            if (notificationManager != null) {
                // The current time cut to an int serves as the notification id, so each save gets
                // its own notification rather than replacing the last one.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
            activity.finish();
        }
        else {
            // The 1000 ms delay keeps the 100% state visible before ShareVideoRunnable dismisses
            // the dialog and opens the share screen.
            activity.handler.postDelayed(new ShareVideoRunnable(activity, this.task.outputPath), 1000);
        }
        // name is reused to hold the temp folder name taken from the temp_folder string.
        name = this.task.context.getString(R.string.temp_folder);
        // This cleanup runs after either branch, even after activity.finish(), since finish does
        // not stop this method.
        this.task.deleteRecursively(new File(this.task.workDir +"/"+name));
    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
        // The song could not be added: the progress dialog closes and the user is told. The frames
        // stay, so Done can try again.
        VideoEditorActivityTheme3 activity = (VideoEditorActivityTheme3) this.task.context;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(float f) {
        System.out.println("DDD---Progress->" + f);
    }
}
