/*
 * Mirrors the shared current bitmap top to bottom after closing the tool panels. The mirrored copy
 * is stored back into AppState and shown in the editor's image view, so later tools work on the
 * flipped image.
 */
package app.editor.overlay;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import state.AppState;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to flip the given bitmap vertically for the given {@link EditImageActivity}.
 */
public class EditImageFlipVerticalClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageFlipVerticalClick(EditImageActivity activity) {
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
        // A scale of -1 on y turns the image upside down while x is unchanged. An 800x600 bitmap
        // stays 800x600, and a second flip brings back the first layout.
        matrix.preScale(1.0f, -1.0f);
        // createBitmap returns a new bitmap drawn through the matrix with filtering on, and both
        // the shared state and the image view switch to it.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        AppState.currentBitmap = bitmap;
        activity.userImage.setImageBitmap(bitmap);
    }
}
