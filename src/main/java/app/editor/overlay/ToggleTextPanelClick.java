package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * Hides the other panels, then toggles only frameList.
 */
public class ToggleTextPanelClick implements View.OnClickListener {
    public final EditImageActivity editImage;

    public ToggleTextPanelClick(EditImageActivity imageActivity) {
        editImage = imageActivity;
    }

    @Override
    public void onClick(View v) {
        editImage.effectList.setVisibility(8);
        editImage.opacitySeek.setVisibility(8);
        editImage.brightLayout.setVisibility(8);
        editImage.saturationLayout.setVisibility(8);
        editImage.darkLayout.setVisibility(8);
        editImage.stickerListLayout.setVisibility(8);
        // 8 is GONE, 0 is VISIBLE: gone becomes visible, and anything else becomes gone.
        editImage.frameList.setVisibility(editImage.frameList.getVisibility() == 8 ? 0 : 8);
    }
}
