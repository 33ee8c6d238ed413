package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * Hides the other panels, then shows or hides effectList and opacitySeek together.
 */
public class ToggleAdjustPanelClick implements View.OnClickListener {
    public final EditImageActivity editImage;

    public ToggleAdjustPanelClick(EditImageActivity imageActivity) {
        editImage = imageActivity;
    }

    @Override
    public void onClick(View v) {
        editImage.frameList.setVisibility(8);
        editImage.brightLayout.setVisibility(8);
        editImage.saturationLayout.setVisibility(8);
        editImage.darkLayout.setVisibility(8);
        editImage.stickerListLayout.setVisibility(8);
        // Both views follow effectList's state, so opacitySeek never toggles by itself.
        if (editImage.effectList.getVisibility() == 8) {
            editImage.effectList.setVisibility(View.VISIBLE);
            editImage.opacitySeek.setVisibility(View.VISIBLE);
        } else {
            editImage.effectList.setVisibility(8);
            editImage.opacitySeek.setVisibility(8);
        }
    }
}
