package app.editor.overlay;

import android.content.Intent;

import com.dortetra.sadlyricalvideomaker.activity.ShareVideoActivity;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

/**
 * @apiNote Acquaints new {@link Runnable} working to launch share-video in a new task with the output path for the given {@link VideoEditorActivity}.
 */
public class VideoEditorShareLaunch implements Runnable {

    public final String outputPath;
    public final VideoEditorActivity videoEditor;

    public VideoEditorShareLaunch(VideoEditorActivity activity, String outputPath) {
        super();
        this.videoEditor = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // The progress dialog must close before the activity finishes, or it would outlive its
        // window.
        videoEditor.proDialog.dismiss();
        Intent intent = new Intent(videoEditor.getApplicationContext(), ShareVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The share screen receives the output path under the "outpath" key and a flag marking it
        // as opened from sharing.
        intent.putExtra("isFromShare", true);
        intent.putExtra("outpath", outputPath);
        videoEditor.startActivity(intent);
        // The editor finishes after launching, so returning from the share screen does not come
        // back here.
        videoEditor.finish();
    }

}
