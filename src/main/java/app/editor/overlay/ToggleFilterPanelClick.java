package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * Hides the other panels, then toggles only saturationLayout.
 */
public class ToggleFilterPanelClick implements View.OnClickListener {
    public final EditImageActivity editImage;

    public ToggleFilterPanelClick(EditImageActivity imageActivity) {
        editImage = imageActivity;
    }

    @Override
    public void onClick(View v) {
        editImage.frameList.setVisibility(8);
        editImage.effectList.setVisibility(8);
        editImage.opacitySeek.setVisibility(8);
        editImage.brightLayout.setVisibility(8);
        editImage.darkLayout.setVisibility(8);
        editImage.stickerListLayout.setVisibility(8);
        // 8 is GONE, 0 is VISIBLE: gone becomes visible, and anything else becomes gone.
        editImage.saturationLayout.setVisibility(editImage.saturationLayout.getVisibility() == 8 ? 0 : 8);
    }
}
