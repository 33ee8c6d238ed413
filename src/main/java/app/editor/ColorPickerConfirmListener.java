/*
 * Click handler for the colour picker's confirm button. It stores the picked colour on the editor,
 * paints both colour swatches with it and resets the preview. It then schedules a slideshow
 * restart one second later and closes the dialog.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

public class ColorPickerConfirmListener implements View.OnClickListener {
    public final VideoEditorActivityTheme3 activity;
    public final Dialog dialog;

    public ColorPickerConfirmListener(VideoEditorActivityTheme3 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectedColor = this.activity.colorPicker.getColor();
        this.activity.saveColorLayout.setBackgroundColor(this.activity.selectedColor);
        this.activity.colorLayout.setBackgroundColor(this.activity.selectedColor);
        this.activity.reset();
        // Both static flags are cleared because the colour change makes any finished preview
        // stale; SaveNameConfirmListener starts an export only while isSaveComplete is true.
        VideoEditorActivityTheme3.isSaveComplete = false;
        VideoEditorActivityTheme3.isPaused = false;
        // After 1000 ms the handler runs DelayedRefreshRunnable, which calls restartSlideshow.
        this.activity.handler.postDelayed(new DelayedRefreshRunnable(activity), 1000);
        this.dialog.dismiss();
    }
}
