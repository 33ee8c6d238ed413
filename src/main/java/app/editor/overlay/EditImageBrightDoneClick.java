package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to restore the original bitmap and hide the brightness bar for the given {@link EditImageActivity}.
 */
public class EditImageBrightDoneClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageBrightDoneClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dropping back to the original bitmap discards any brightness preview applied to the
        // current image before the panel closes.
        AppState.currentBitmap = activity.originalBitmap;
        // Hides only the brightness panel; other tool panels keep their visibility.
        activity.brightLayout.setVisibility(View.GONE);
    }
}
