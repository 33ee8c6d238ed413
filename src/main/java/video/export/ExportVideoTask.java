package video.export;

import Jni.FFmpegCmd;

import android.app.Activity;
import android.os.AsyncTask;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

import java.io.File;

import app.editor.CreateVideoCallback;
import app.ffmpeg.ProgressListener;
import app.lyric.export.MergeStartCallback;
import app.videoexport.AddMusicCallback;
import storage.AppDirs;
import util.TextUtil;

/**
 * Encodes the saved frames (temp folder's temp/anim0.jpg, anim1.jpg, …) at the given frame rate
 * into a silent MP4 in the app's Video folder, then hands on to the editor's next step, which
 * measures the video and muxes the song in. The file's name holds "temp", so the share screen
 * clears it away later. Used by the square editor and the three portrait theme editors.
 */
public class ExportVideoTask extends AsyncTask<Void, Void, Boolean> {
    public Activity context;
    public String rate;
    public String framesPattern;
    public String videoPath;

    public ExportVideoTask(Activity context, String rate) {
        this.context = context;
        this.rate = rate;
        String appDir = AppDirs.getBaseDir() + "/" + context.getString(R.string.app_name);
        // FFmpeg's image2 reader fills %d with 0, 1, 2, … and stops at the first missing number.
        this.framesPattern = appDir + "/" + context.getString(R.string.temp_folder) + "/temp/anim%d.jpg";
        // The fixed name replaces the previous export.
        this.videoPath = appDir + "/Video/temp_video.mp4";
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // Nothing else creates the Video folder, and FFmpeg stops at its overwrite prompt.
        File video = new File(videoPath);
        // The path always has folders, so the parent is never null.
        video.getParentFile().mkdirs();
        // The result is ignored; a file that is not there is fine.
        video.delete();
        // Always true; onPostExecute does not read it.
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // The program path is built as <files dir>/ffmpeg. "-r 25" sets the output to 25 fps by
        // repeating images, so at rate "9" each image fills about 2.8 output frames. yuv420p is
        // the pixel format common players decode.
        StringBuilder sb = new StringBuilder();
        TextUtil.appendBaseDir(context, sb);
        // mpeg4 is in every FFmpeg build; the rate string is the input frame rate, e.g. 272 frames
        // at "9" give about 30 s, as long as the preview.
        String[] cmd = {TextUtil.appendAll(sb, File.separator, "ffmpeg"), "-framerate", rate, "-i", framesPattern,
                "-c:v", "mpeg4", "-q:v", "3", "-pix_fmt", "yuv420p", "-r", "25", videoPath};
        new FFmpegCmd(30.0F);
        // The step to run next is chosen by the activity's type.
        FFmpegCmd.exec(cmd, nextStep());
        super.onPostExecute(result);
    }

    /**
     * The step after encoding, per editor: it reads this task's context and videoPath.
     */
    public ProgressListener nextStep() {
        if (context instanceof VideoEditorActivityTheme1) {
            return new MergeStartCallback(this);
        }
        if (context instanceof VideoEditorActivityTheme2) {
            return new AddMusicCallback(this);
        }
        if (context instanceof VideoEditorActivityTheme3) {
            return new CreateVideoCallback(this);
        }
        // Any other activity, the square editor among them, measures the video next.
        return new DurationCallback(this);
    }
}
