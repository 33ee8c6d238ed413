/*
 * Click handler that only dismisses the dialog it was given; the activity argument is not kept.
 */
package app.lyric.export;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

public class CancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogListener(VideoEditorActivityTheme1 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
