package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to keep the adjusted bitmap and hide the saturation bar for the given {@link EditImageActivity}.
 */
public class EditImageSaturationDoneClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageSaturationDoneClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only the reference is copied, so both fields point at one bitmap until adjustedBitmap is
     * assigned again.
     */
    @Override
    public void onClick(View v) {
        // The adjusted bitmap becomes the current one, so the saturation preview is kept when the
        // panel closes.
        AppState.currentBitmap = activity.adjustedBitmap;
        // Hides only the saturation panel; other tool panels keep their visibility.
        activity.saturationLayout.setVisibility(View.GONE);
    }
}
