package app.editor.overlay;

import android.content.DialogInterface;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * Cancel on the background colour wheel: the dialog closes and nothing changes.
 */
public class ColorCancelClick implements DialogInterface.OnClickListener {
    /**
     * The dialog argument is not kept; cancelling needs nothing from it.
     */
    public ColorCancelClick(EditImageActivity.TextDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
