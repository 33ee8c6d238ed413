package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to restore the original bitmap and hide the dark layer bar for the given {@link EditImageActivity}.
 */
public class EditImageDarkDoneClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageDarkDoneClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dropping back to the original bitmap discards any dark-layer preview applied to the
        // current image before the panel closes.
        AppState.currentBitmap = activity.originalBitmap;
        // Hides only the dark-layer panel; other tool panels keep their visibility.
        activity.darkLayout.setVisibility(View.GONE);
    }
}
