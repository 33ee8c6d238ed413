/*
 * Continues the export after ExportVideoTask finishes the slideshow video. On success it reads the
 * video's length with a MediaPlayer and starts an AudioMergeTask that adds the current song for
 * the same number of seconds, writing into the Video folder. On failure, or if the video cannot be
 * prepared, it closes the progress dialog.
 */
package app.lyric.export;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;
import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import base.BaseActivity;
import app.ffmpeg.ProgressListener;
import state.AppState;
import storage.AppDirs;
import video.export.ExportVideoTask;

public class MergeStartCallback implements ProgressListener {

  public final ExportVideoTask exportTask;


    @Override
    public void onSuccess() {
        System.out.println("DDD---Sucess->");

        BaseActivity baseActivity = (VideoEditorActivityTheme1) exportTask.context;
        String videoPath = exportTask.videoPath;
        MediaPlayer mp = new MediaPlayer();
        try {

            mp.setDataSource(baseActivity, Uri.parse(videoPath));
            mp.prepare();
            // getDuration is in milliseconds and is cut down to whole seconds; for example, 42750
            // ms gives "42" as the -t limit.
            int videoDuration = mp.getDuration() / 1000;

            String outputDir = AppDirs.getBaseDir()+ "/" + baseActivity.getResources().getString(R.string.app_name);
            File videoLoc = new File(outputDir + "/" + "Video");
            // The output is <base>/<app name>/Video/<videoName>.mp4; the Video folder is not
            // created here.
            String outputPath=videoLoc.getAbsoluteFile() + File.separator+VideoEditorActivityTheme1.videoName+".mp4";
            // AudioMergeTask stores only the fifth to eighth arguments: start "0",
            // AppState.songPath as the audio, the duration as the time limit, and the output path.
            AudioMergeTask task = new AudioMergeTask(baseActivity, "0", videoDuration+"", videoPath,
                    "0", AppState.songPath, videoDuration+"", outputPath);
            task.execute();

        } catch (Exception e) {
            e.printStackTrace();
            // If the source cannot be prepared, the progress dialog is dismissed so the UI is not
            // left blocked.
            ((VideoEditorActivityTheme1) baseActivity).progressDialog.dismiss();
        } finally {
            // The player is released in every case, after its duration has been read.
            mp.release();
        }

    }

    public MergeStartCallback(ExportVideoTask exportTask) {
        this.exportTask=exportTask;
    }


    @Override
    public void onProgress(float progress) {
        System.out.println("DDD---Progress->" + progress);
    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
        // The slideshow was not made, so the save progress dialog closes.
        ((VideoEditorActivityTheme1) exportTask.context).progressDialog.dismiss();
    }
}
