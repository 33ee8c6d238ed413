/*
 * Seek-bar listener that ties a slider to the opacity of the edit screen's effect image by passing
 * progress times 25 to setAlpha, so progress 4 gives 100. Touch start and stop are ignored.
 */
package app.editor.overlay;

import android.widget.SeekBar;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public AlphaSeekListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.effectImage.setAlpha(progress * 25);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
