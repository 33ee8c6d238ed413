/*
 * Click handler for the brightness tool: it hides the six other tool panels and then shows or
 * hides the brightness panel.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

public class ToggleBrightPanelClick implements View.OnClickListener {
    public final EditImageActivity activity;

    public ToggleBrightPanelClick(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The others are hidden first and unconditionally, so brightness never stays open beside
        // one of them.
        activity.frameList.setVisibility(View.GONE);
        activity.effectList.setVisibility(View.GONE);
        activity.opacitySeek.setVisibility(View.GONE);
        activity.saturationLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.stickerListLayout.setVisibility(View.GONE);
        // Gone becomes visible, and visible or invisible becomes gone.
        activity.brightLayout.setVisibility(activity.brightLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
