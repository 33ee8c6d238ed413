/*
 * Runnable that reveals a lyric label and rebuilds the editor's lyric model before restyling that
 * label. Each run replaces editor.lyricModel with a fresh FontEntry holding the given line and the
 * detail read from the asset. It then stops the label's current text animation when one exists and
 * lyricPosition2 is 0 to 7, and finally hands the label to applyFontStyle.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;

import settings.ThemeSettings;
import font.AnimatedTextView;
import font.FontEntry;

public class AnimationStopTask implements Runnable {
    public final VideoEditorActivity editor;
    public final AnimatedTextView label;
    public final String line;

    public AnimationStopTask(VideoEditorActivity activity, AnimatedTextView label, String line) {
        editor = activity;
        this.label = label;
        this.line = line;
    }

    @Override
    public void run() {
        label.setVisibility(View.VISIBLE);
        // The previous model is replaced, not edited, so fields set on it elsewhere don't carry
        // over.
        editor.lyricModel = new FontEntry();
        editor.lyricModel.name = line;
        // The detail is read from the asset again on every run, then its animation type is set to
        // BOTTOM_IN_SCALE_UP_OUT.
        editor.lyricModel.detail = ThemeSettings.readAsset(editor, "dd/danim1.txt");
        editor.lyricModel.detail.value = AnimatedTextView.BOTTOM_IN_SCALE_UP_OUT;
        // All eight positions do the same thing. Any other position returns before applyFontStyle
        // runs.
        switch (editor.lyricPosition2) {
            case 0:
            case 4:
                // A null animation is skipped; otherwise it is stopped before the style is
                // reapplied.
                if (label.getTAnimation() != null) {
                    label.getTAnimation().stop();
                    break;
                }
                break;
            case 1:
            case 5:
                if (label.getTAnimation() != null) {
                    label.getTAnimation().stop();
                    break;
                }
                break;
            case 2:
            case 6:
                if (label.getTAnimation() != null) {
                    label.getTAnimation().stop();
                    break;
                }
                break;
            case 3:
            case 7:
                if (label.getTAnimation() != null) {
                    label.getTAnimation().stop();
                    break;
                }
                break;
            // For a position outside 0 to 7 the label is already visible and the model already
            // replaced, but applyFontStyle is not reached, so the label keeps its old style.
            default:
                return;

        }

        editor.applyFontStyle(label);
    }
}
