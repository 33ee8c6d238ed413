package app.editor.overlay;

import android.widget.SeekBar;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * Maps seek bar progress to the effect image's alpha.
 */
public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity editorImage;

    public AlphaSeekListener(EditImageActivity imageActivity) {
        editorImage = imageActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Each step is 25 alpha units, so progress 10 gives 250. Above 10 the value passes 255.
        editorImage.effectImage.setAlpha(i * 25);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
