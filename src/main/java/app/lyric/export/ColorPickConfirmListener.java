package app.lyric.export;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

/**
 * Applies the picked colour to both lyric backgrounds, clears save and pause state, and restarts
 * the slideshow.
 */
public class ColorPickConfirmListener implements View.OnClickListener {
    public final VideoEditorActivityTheme1 activity;
    public final Dialog dialog;

    public ColorPickConfirmListener(VideoEditorActivityTheme1 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.textColor = this.activity.colorPicker.getColor();
        this.activity.colorLay1.setBackgroundColor(this.activity.textColor);
        this.activity.colorLay.setBackgroundColor(this.activity.textColor);

        // Save and pause flags are reset, so the next export starts from a fresh state.
        activity.resetLyricsFiles();
        VideoEditorActivityTheme1.isSaveComplete = false;
        VideoEditorActivityTheme1.isPaused = false;
        Handler handler = this.activity.handler;
        Runnable refreshRunnable = new ViewRefreshRunnable(activity);
        // The restart is delayed by one second, as in LyricsDialogListener.
        handler.postDelayed(refreshRunnable, 1000);
        this.dialog.dismiss();
    }
}
