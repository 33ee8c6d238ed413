/*
 * Click handler for the saturation tool: it hides the six other tool panels, then shows or hides
 * the saturation panel.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

public class ToggleSaturationPanelClick implements View.OnClickListener {
    public final EditImageActivity activity;

    public ToggleSaturationPanelClick(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These close before the toggle, whatever its outcome.
        activity.frameList.setVisibility(View.GONE);
        activity.effectList.setVisibility(View.GONE);
        activity.opacitySeek.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.stickerListLayout.setVisibility(View.GONE);
        // Gone becomes visible, and anything else becomes gone.
        activity.saturationLayout.setVisibility(activity.saturationLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
