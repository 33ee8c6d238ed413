package app.videoexport;

import Jni.FFmpegCmd;

import android.media.MediaPlayer;
import android.net.Uri;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

import java.io.File;

import app.ffmpeg.ProgressListener;
import state.AppState;
import storage.AppDirs;
import util.TextUtil;
import video.export.ExportVideoTask;

/**
 * Theme 2's hand-on after the frames are encoded: measures the silent video in whole seconds and
 * muxes the song into Video/<name>.mp4 for that long (video stream copied, song as AAC).
 */
public class AddMusicCallback implements ProgressListener {
    public final ExportVideoTask task;

    public AddMusicCallback(ExportVideoTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        VideoEditorActivityTheme2 activity = (VideoEditorActivityTheme2) task.context;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(activity, Uri.parse(task.videoPath));
            // Blocks until the file is read; a missing or unreadable video throws and falls into
            // the catch.
            mp.prepare();
            // Integer division drops the fraction, e.g. 12,750 ms gives "12", so up to a second at
            // the end is cut.
            String seconds = "" + mp.getDuration() / 1000;
            mp.release();
            String appDir = AppDirs.getBaseDir() + "/" + activity.getString(R.string.app_name);
            String outputPath = new File(appDir + "/Video").getAbsoluteFile() + File.separator + VideoEditorActivityTheme2.videoName + ".mp4";
            // FFmpeg stops at its overwrite prompt, so an earlier file of that name goes first.
            new File(outputPath).delete();
            StringBuilder sb = new StringBuilder();
            TextUtil.appendBaseDir(activity, sb);
            // -ss 0 belongs to the song input, so it plays from its start; -t caps output at the
            // video's length.
            String[] cmd = {TextUtil.appendAll(sb, File.separator, "ffmpeg"), "-i", task.videoPath, "-ss", "0", "-i", AppState.songPath,
                    "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-t", seconds, outputPath};
            // SaveDoneCallback also gets the temp folder path, alongside the output path.
            FFmpegCmd.exec(cmd, new SaveDoneCallback(activity, outputPath, appDir + "/" + activity.getString(R.string.temp_folder)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception before the FFmpeg call only closes adDialog, and no mux is started.
            VideoEditorActivityTheme2.adDialog.dismiss();
        }
    }

    @Override
    public void onProgress(float progress) {
        // Only logged to stdout.
        System.out.println("DDD---Progress->" + progress);
    }

    @Override
    public void onFailure() {
        System.out.println("DDD---Falied->");
    }
}
