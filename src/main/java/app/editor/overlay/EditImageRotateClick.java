/*
 * Turns the shared current bitmap a quarter turn after closing the tool panels. The rotated copy
 * is stored back into AppState and shown in the editor's image view, so later tools work on the
 * turned image.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to clockwise rotate the given bitmap at 90-degree for the given {@link EditImageActivity}.
 */
public class EditImageRotateClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageRotateClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectList.setVisibility(View.GONE);
        activity.opacitySeek.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.saturationLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        activity.stickerListLayout.setVisibility(View.GONE);
        Bitmap bitmap = AppState.currentBitmap;
        Matrix matrix = new Matrix();
        // A 90-degree turn swaps the sides, so an 800x600 bitmap comes back 600x800. Four clicks
        // return the picture to its first orientation.
        matrix.postRotate(90.0f);
        // createBitmap builds a new bitmap through the rotation matrix with filtering on, and the
        // shared state and the image view both switch to it.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        AppState.currentBitmap = bitmap;
        activity.userImage.setImageBitmap(bitmap);
    }
}
