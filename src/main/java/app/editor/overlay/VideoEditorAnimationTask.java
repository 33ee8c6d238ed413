/*
 * Shows the lyric view and prepares it for one lyric line. The activity's lyricModel is replaced
 * by a new entry named after the line, with its animation detail loaded from an asset. For a known
 * selectedPosition, the view's running animation is then stopped and the activity's font style is
 * applied to the view.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import font.AnimatedTextView;
import font.FontEntry;
import settings.ThemeSettings;

/**
 * @apiNote Acquaints new {@link Runnable} working to start animation for the given {@link VideoEditorActivity}.
 */
public class VideoEditorAnimationTask implements Runnable {

    public final AnimatedTextView animationView;
    public final String line;
    public final VideoEditorActivity videoEditor;

    public VideoEditorAnimationTask(VideoEditorActivity activity, AnimatedTextView view, String line) {
        super();
        videoEditor = activity;
        animationView = view;
        this.line = line;
    }

    @Override
    public void run() {
        animationView.setVisibility(View.VISIBLE);
        videoEditor.lyricModel = new FontEntry();
        videoEditor.lyricModel.name = line;
        // The detail is read from the asset each run and its animation type is then forced to
        // BOTTOM_IN_SCALE_UP_OUT.
        videoEditor.lyricModel.detail = ThemeSettings.readAsset(videoEditor, "dd/danim1.txt");
        videoEditor.lyricModel.detail.value = AnimatedTextView.BOTTOM_IN_SCALE_UP_OUT;
        // Positions 0 to 7 each stop any running animation and then reach applyFontStyle. Any
        // other position returns here, leaving the view visible with the new model but with no
        // style applied.
        switch (videoEditor.selectedPosition) {
            default:
                return;
            case 0:
            case 4:
                // The null check covers a view that has no animation set yet.
                if (animationView.getTAnimation() != null) {
                    animationView.getTAnimation().stop();
                }
                break;
            case 1:
            case 5:
                if (animationView.getTAnimation() != null) {
                    animationView.getTAnimation().stop();
                }
                break;
            case 2:
            case 6:
                if (animationView.getTAnimation() != null) {
                    animationView.getTAnimation().stop();
                }
                break;
            case 3:
            case 7:
                if (animationView.getTAnimation() != null) {
                    animationView.getTAnimation().stop();
                }
        }
        // This runs only after a matched case, so the style is applied to a view whose earlier
        // animation has been stopped.
        videoEditor.applyFontStyle(animationView);
    }
}
