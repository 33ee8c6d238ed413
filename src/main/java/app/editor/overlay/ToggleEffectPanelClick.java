/*
 * Click handler for the effect tool, whose panel is two views, the effect list and the opacity
 * bar, shown and hidden as one unit.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

public class ToggleEffectPanelClick implements View.OnClickListener {
    public final EditImageActivity activity;

    public ToggleEffectPanelClick(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The other tool panels close first, whichever way the effect panel goes.
        activity.frameList.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.saturationLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.stickerListLayout.setVisibility(View.GONE);
        // Only the list's state is read, and the opacity bar is set to match it, so the two stay
        // in step.
        if (activity.effectList.getVisibility() == View.GONE) {
            activity.effectList.setVisibility(View.VISIBLE);
            activity.opacitySeek.setVisibility(View.VISIBLE);
        } else {
            activity.effectList.setVisibility(View.GONE);
            activity.opacitySeek.setVisibility(View.GONE);
        }
    }
}
