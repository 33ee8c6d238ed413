/*
 * Click handler that only dismisses the dialog it holds; the activity argument is not kept.
 */
package app.lyric.export;

import android.app.Dialog;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(VideoEditorActivityTheme1 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
