/*
 * Adds the chosen song to the saved slideshow video using FFmpeg. doInBackground only removes an
 * earlier output file. The FFmpeg command is built and started in onPostExecute, on the UI thread,
 * and its result goes to ExportCallback. ExportCallback reads this task's context, outputPath and
 * outputDir, and calls deleteRecursively to remove the temp folder.
 */
package app.lyric.export;

import Jni.FFmpegCmd;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;

import storage.AppDirs;
import util.TextUtil;

public class AudioMergeTask extends AsyncTask<Void, Void, Boolean> {

    public Context context;
    public String startTime;
    public String videoPath;
    public String audioPath;
    public String duration;
    public String outputDir;
    public String outputPath;


    @Override
    public void onPreExecute() {
        Log.e("AddMusic", "Start");
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Remove an earlier output so FFmpeg can write a fresh file
        File outFile = new File(outputPath);
        if (outFile.exists()) {
            outFile.delete();
        }
        // The result is always true, so onPostExecute builds the command whether or not the old
        // file existed.
        return true;
    }

    /**
     * The first start time and duration are accepted but not stored; only the other arguments
     * feed the command.
     */
    public AudioMergeTask(Context context, String unusedStartTime, String unusedDuration, String videoPath, String startTime, String audioPath, String duration, String outputPath) {
        this.context = context;
        this.videoPath = videoPath;
        this.startTime = startTime;
        this.audioPath= audioPath;
        this.duration = duration;
        this.outputPath = outputPath;
        // This is the folder named after the app under the base directory. ExportCallback adds the
        // temp folder name to it to find what to delete.
        this.outputDir = AppDirs.getBaseDir() + "/" + context.getResources().getString(R.string.app_name);
    }

    @Override
    public void onPostExecute(Boolean result) {

        Log.e("AddMusic", "End");
        StringBuilder sb = new StringBuilder();
        TextUtil.appendBaseDir(context, sb);
        sb.append(File.separator);
        sb.append("ffmpeg");
        String ffmpeg = sb.toString();

        // The video stream is copied unchanged and the audio is encoded to AAC. Because -ss comes
        // before the second -i, it seeks the music input, and -t limits the output length. For
        // example, startTime "0" and duration "42" take the song's first 42 s.
        final String[] cmd = {ffmpeg,
                /*---Input Video---*/
                "-i", videoPath,
                /*---Cut audio---*/
                "-ss", startTime,
                /*---Input Music---*/
                "-i", audioPath,
                /*---Video codec---*/
                "-c:v", "copy",
                /*---Audio codec---*/
                "-c:a", "aac",
                "-strict", "experimental",
                /*---"-t" Time limit---*/
                "-t", duration,
                /*---Output File Path---*/
                outputPath};

        new FFmpegCmd(30f).exec(cmd, new ExportCallback(this));

        super.onPostExecute(result);
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete cannot
     * remove a directory that still has entries.
     */
    public final void deleteRecursively(File file){
        if(file.isDirectory()){
            for(File f:file.listFiles()){
                deleteRecursively(f);
            }
        }
        file.delete();
    }
}
