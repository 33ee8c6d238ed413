package app.editor.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to store the edited layout as a bitmap and finish the given {@link EditImageActivity} with a result.
 */
public class EditImageSaveResultClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageSaveResultClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Triggers the image's click handling before capture so the saved frame reflects that
        // state.
        activity.userImage.performClick();
        // Turning the cache off and on discards any stale capture so the rebuilt cache shows the
        // current layout.
        activity.saveLayout.setDrawingCacheEnabled(false);
        activity.saveLayout.setDrawingCacheEnabled(true);
        activity.saveLayout.buildDrawingCache();
        // A copy, because the view recycles its drawing cache when it detaches after finish().
        AppState.resultBitmap = Bitmap.createBitmap(activity.saveLayout.getDrawingCache());
        // Tells the caller to read the shared result bitmap.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
