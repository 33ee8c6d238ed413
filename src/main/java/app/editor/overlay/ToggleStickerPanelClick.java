package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * Hides the other panels, then toggles only brightLayout.
 */
public class ToggleStickerPanelClick implements View.OnClickListener {
    public final EditImageActivity editImage;

    public ToggleStickerPanelClick(EditImageActivity imageActivity) {
        editImage = imageActivity;
    }

    @Override
    public void onClick(View v) {
        editImage.frameList.setVisibility(8);
        editImage.effectList.setVisibility(8);
        editImage.opacitySeek.setVisibility(8);
        editImage.saturationLayout.setVisibility(8);
        editImage.darkLayout.setVisibility(8);
        editImage.stickerListLayout.setVisibility(8);
        // 8 is View.GONE and 0 is View.VISIBLE: gone becomes visible, and visible or invisible
        // becomes gone.
        editImage.brightLayout.setVisibility(editImage.brightLayout.getVisibility() == 8 ? 0 : 8);
    }
}
