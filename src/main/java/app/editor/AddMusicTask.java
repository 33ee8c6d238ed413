/*
 * Merges a rendered video with a song track into the final output file. The background step only
 * deletes any existing file at the output path. onPostExecute, on the UI thread, then builds an
 * ffmpeg command line and passes it to FFmpegCmd.exec with a SaveCompleteCallback that handles the
 * result. That callback uses deleteRecursively to clear the temporary folder under workDir.
 */
package app.editor;

import Jni.FFmpegCmd;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import app.ffmpeg.ProgressListener;
import storage.AppDirs;
import util.TextUtil;

public class AddMusicTask extends AsyncTask<Void, Void, Boolean> {
    public Context context;
    public String outputPath, videoPath, audioPath, startTime, duration, workDir;

    public AddMusicTask(Context context, String unusedStartTime, String unusedDuration, String videoPath, String startTime, String audioPath, String duration, String outputPath) {
        this.context = context;
        this.outputPath = outputPath;
        this.videoPath = videoPath;
        // The first start time and duration are ignored; the second pair is stored.
        this.startTime = startTime;
        this.audioPath = audioPath;
        this.duration = duration;
        // workDir is the app folder under the base directory, named from the app_name string.
        this.workDir = AppDirs.getBaseDir() + "/" + context.getResources().getString(R.string.app_name);
    }

    @Override
    public void onPreExecute() {
        Log.e("AddMusic", "Start");
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        File outfile = new File(this.outputPath);
        // Removing the earlier file first means the merge never starts on top of an old result at
        // the same path.
        if (outfile.exists()) {
            outfile.delete();
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Log.e("AddMusic", "End");
        ProgressListener saveCompleteCallback = new SaveCompleteCallback(this);
        StringBuilder sb = new StringBuilder();
        TextUtil.appendBaseDir(this.context, sb);
        // The arguments read as follows: the video is the first input, and -ss seeks the second
        // input (the song) to startTime. The video stream is copied without re-encoding and the
        // audio is encoded to AAC. -t cuts the output to duration seconds, so startTime "0" and
        // duration "12" lay the song's first 12 seconds over the video.
        String[] cmds = {TextUtil.appendAll(sb, File.separator, "ffmpeg"), "-i", videoPath, "-ss", startTime, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-t", duration, outputPath};
        new FFmpegCmd(30.0f);
        FFmpegCmd.exec(cmds, saveCompleteCallback);
        super.onPostExecute(result);
    }


    public final void deleteRecursively(File file) {
        // Children are deleted depth-first before their directory, since File.delete removes a
        // directory only when it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File f : children) {
                deleteRecursively(f);
            }
        }
        file.delete();
    }
}
