/*
 * Receives the outcome of the ffmpeg run started by an ExportVideoTask and, on success, starts the
 * second export step. It reads the finished video's length with a MediaPlayer, builds the final
 * path in the app folder's Video directory, and starts an AddMusicTask that lays AppState.songPath
 * over the video. An exception during these steps closes the editor's progress dialog, just as a
 * failed run does; progress values are only printed.
 */
package video.export;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;
import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import state.AppState;
import storage.AppDirs;
import app.ffmpeg.ProgressListener;

public class DurationCallback implements ProgressListener {
    public final ExportVideoTask task;

    public DurationCallback(ExportVideoTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        System.out.println("DDD---Sucess->");
        // task.context must be a VideoEditorActivity, or this cast throws ClassCastException.
        final VideoEditorActivity activity = (VideoEditorActivity) task.context;
        String path = task.videoPath;
        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(activity, Uri.parse(path));
            mp.prepare();
            // getDuration is in milliseconds, and integer division floors it: 12,750 ms gives 12.
            int duration = mp.getDuration() / 1000;

            String folderPath = AppDirs.getBaseDir() + "/" + activity.getResources().getString(R.string.app_name);
            String videoFolderPath = folderPath + "/" + "Video";
            File file = new File(videoFolderPath);
            // This gives <base>/<app_name>/Video/<videoName>.mp4; the same whole-second count is
            // passed as both the path and duration arguments.
            String outputPath = file.getAbsoluteFile() + File.separator + activity.videoName + ".mp4";
            // Audio starts at 0, and the output is cut to the video's whole seconds, so up to a
            // second of the video's end is left out.
            new AddMusicTask(activity, "0",
                    duration + "", path, "0", AppState.songPath, duration + "", outputPath).execute();
        } catch (Exception e1) {
            e1.printStackTrace();
            activity.proDialog.dismiss();
        } finally {
            // The player is released on both success and failure; the duration has already been
            // read by then.
            mp.release();
        }
    }

    @Override
    public void onProgress(float progress) {
        System.out.println("DDD---Progress->" + progress);

    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
        // The slideshow was not made, so the save progress dialog closes.
        ((VideoEditorActivity) task.context).proDialog.dismiss();

    }
}
