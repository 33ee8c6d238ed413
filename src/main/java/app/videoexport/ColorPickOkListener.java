package app.videoexport;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

/**
 * Applies the picked colour to the preview and the saved copy's colour layers, clears the save
 * and pause state, and restarts the frame capture after one second.
 */
public class ColorPickOkListener implements View.OnClickListener {
    public final VideoEditorActivityTheme2 activity;
    public final Dialog dialog;

    public ColorPickOkListener(VideoEditorActivityTheme2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Read once and applied to both layers, so the preview and the saved copy always match.
        activity.selectedColor = activity.colorPicker.getColor();
        // The editor keeps no reference to the colour layers, so they are looked up here.
        activity.findViewById(R.id.set_color_relative).setBackgroundColor(activity.selectedColor);
        activity.findViewById(R.id.save_set_color_relative).setBackgroundColor(activity.selectedColor);
        // reset and the cleared flags come before the delayed restart, so the slideshow begins
        // from a fresh state.
        activity.reset();
        VideoEditorActivityTheme2.isSaveComplete = false;
        VideoEditorActivityTheme2.isPaused = false;
        // Runs one second later on the activity's handler, while the dialog is dismissed at once
        // below.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.restartSlideshow();
            }
        }, 1000);
        dialog.dismiss();
    }
}
