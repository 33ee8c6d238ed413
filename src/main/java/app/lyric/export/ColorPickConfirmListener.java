/*
 * Applies the colour chosen in the picker to both colour layouts, resets the editor, closes the
 * dialog and schedules a slideshow restart one second later.
 */
package app.lyric.export;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

public class ColorPickConfirmListener implements View.OnClickListener {
    public final VideoEditorActivityTheme1 activity;
    public final Dialog dialog;

    public ColorPickConfirmListener(VideoEditorActivityTheme1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedColor = this.activity.colorPicker.getColor();
        this.activity.saveColorLayout.setBackgroundColor(this.activity.selectedColor);
        this.activity.colorLayout.setBackgroundColor(this.activity.selectedColor);

        activity.reset();
        // With isSaveComplete false, NameConfirmListener no longer starts an export straight away;
        // it only sets saveRequested.
        VideoEditorActivityTheme1.isSaveComplete = false;
        VideoEditorActivityTheme1.isPaused = false;
        this.activity.handler.postDelayed(new ViewRefreshRunnable(activity), 1000);
        this.dialog.dismiss();
    }
}
