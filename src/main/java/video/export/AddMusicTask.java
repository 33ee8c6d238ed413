/*
 * Adds an audio track to a video in two AsyncTask steps. The background step removes any file
 * already at outputPath. Then onPostExecute, on the UI thread, runs ffmpeg to write the video with
 * the audio from audioPath into outputPath. Results come back through ExportCallback, which reads
 * outputPath, folderPath and deleteRecursively from this task and casts context to
 * VideoEditorActivity.
 */
package video.export;

import Jni.FFmpegCmd;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import util.TextUtil;
import storage.AppDirs;

public class AddMusicTask extends AsyncTask<Void, Void, Boolean> {
    public Context context;
    public String videoPath;
    public String startTime;
    public String audioPath;
    public String duration;
    public String outputPath;

    /**
     * This is the app's base folder; ExportCallback deletes its temp subfolder after a successful
     * export.
     */
    public String folderPath;

    public AddMusicTask(Context context, String showPath, String path, String videoPath, String startTime, String audioPath, String duration, String outputPath) {
        this.context = context;
        this.videoPath = videoPath;
        this.startTime = startTime;
        this.audioPath = audioPath;
        this.duration = duration;
        this.outputPath = outputPath;
        folderPath = AppDirs.getBaseDir() + "/" + context.getResources().getString(R.string.app_name);
    }

    @Override
    public void onPreExecute() {

        Log.e("AddMusic", "Start");
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        File dest = new File(outputPath);
        if (dest.exists()) {
            dest.delete();
        }
        // The result is true whatever the delete did, so onPostExecute always runs ffmpeg.
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Log.e("AddMusic", "End");
        StringBuilder pathBuilder = new StringBuilder();
        TextUtil.appendBaseDir(context, pathBuilder);

        // Because -ss comes before the second -i, it seeks only in the audio input. -c:v copy
        // keeps the video stream as it is, and -t caps the output length. For example, startTime
        // "0" and duration "12" take audio from 0 s and write a 12 s file.
        String[] command = {TextUtil.appendAll(pathBuilder, File.separator, "ffmpeg"), "-i", videoPath, "-ss", startTime, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-t", duration, outputPath};

        new FFmpegCmd(30.0F);
        FFmpegCmd.exec(command, new ExportCallback(this));
        super.onPostExecute(result);
    }

    /**
     * Children are deleted depth-first before their directory, because File.delete does not remove
     * a directory that still has entries.
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) for (File child : fileOrDirectory.listFiles())
            deleteRecursively(child);
        fileOrDirectory.delete();
    }


}
