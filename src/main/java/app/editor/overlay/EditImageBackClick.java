package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to cancel-editing the given bitmap for the given {@link EditImageActivity}.
 */
public class EditImageBackClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageBackClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Behaves exactly like the system back button, including any handling the activity defines
        // there.
        activity.onBackPressed();
    }
}
