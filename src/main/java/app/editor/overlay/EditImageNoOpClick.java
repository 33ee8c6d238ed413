package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to do nothing for the given {@link EditImageActivity}.
 */
public class EditImageNoOpClick implements View.OnClickListener {

    public final EditImageActivity activity;

    /**
     * The activity is stored but never used by the click handler.
     */
    public EditImageNoOpClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
