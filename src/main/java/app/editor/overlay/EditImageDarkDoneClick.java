package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to keep the adjusted bitmap and hide the dark layer bar for the given {@link EditImageActivity}.
 */
public class EditImageDarkDoneClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageDarkDoneClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Only the reference is copied, so both fields name the same bitmap until adjustedBitmap is
     * assigned again.
     */
    @Override
    public void onClick(View v) {
        // The adjusted bitmap becomes the current one, so the dark-layer preview is kept when the
        // panel closes.
        AppState.currentBitmap = activity.adjustedBitmap;
        // Hides only the dark-layer panel; other tool panels keep their visibility.
        activity.darkLayout.setVisibility(View.GONE);
    }
}
