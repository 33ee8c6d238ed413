package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

import callback.IntCallback;

/**
 * Accepts the dialog only to match its callers and ignores every result.
 */
public class NoOpIntCallback implements IntCallback {
    public NoOpIntCallback(EditImageActivity.TextColorDialog textColorDialog) {
    }

    @Override
    public void onResult(int i) {
    }
}
