/*
 * Receives the outcome of the slideshow export run by ExportVideoTask. On success it measures the
 * exported video's length with a MediaPlayer. It then starts an AddMusicTask that lays the
 * selected song over that video into the named output file. On failure, or if measuring throws, it
 * closes the save progress dialog; progress values are only printed.
 */
package app.editor;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;
import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import app.ffmpeg.ProgressListener;
import state.AppState;
import video.export.ExportVideoTask;
import storage.AppDirs;

public class CreateVideoCallback implements ProgressListener {
    public final ExportVideoTask task;

    public CreateVideoCallback(ExportVideoTask exportTask) {
        this.task = exportTask;
    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
        // The slideshow was not made, so the save progress dialog closes.
        ((VideoEditorActivityTheme3) task.context).progressDialog.dismiss();
    }

    @Override
    public void onProgress(float f) {
        System.out.println("DDD---Progress->" + f);
    }

    @Override
    public void onSuccess() {
        System.out.println("DDD---Sucess->");
        ExportVideoTask exportTask = this.task;
        VideoEditorActivityTheme3 activity = (VideoEditorActivityTheme3) exportTask.context;
        String videoPath = exportTask.videoPath;
        int seconds = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(activity, Uri.parse(videoPath));
            mediaPlayer.prepare();
            // getDuration gives milliseconds, so integer division yields whole seconds; for
            // example, 12500 ms becomes 12 and the song is cut to 12 s.
            seconds = mediaPlayer.getDuration() / 1000;
            String appDir = AppDirs.getBaseDir() + "/" + activity.getResources().getString(R.string.app_name);
            // The output goes to the Video subfolder of the app folder as videoName plus ".mp4",
            // using the name chosen in the save dialog.
            String outputPath = new File(appDir + "/Video").getAbsoluteFile() + File.separator + VideoEditorActivityTheme3.videoName + ".mp4";
            String audioPath = AppState.songPath;
            StringBuilder sb = new StringBuilder();
            // The seconds value is passed both as the duration and as the unused duration argument.
            sb.append("").append(seconds);
            new AddMusicTask(activity, "0", sb.toString(), videoPath, "0", audioPath, sb.toString(), outputPath).execute(new Void[0]);
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
        } finally {
            // The player is released in finally because it is needed only for measuring, whether
            // or not prepare succeeded.
            mediaPlayer.release();
        }
    }
}
