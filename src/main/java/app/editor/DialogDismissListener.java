/*
 * Click listener that only dismisses the given dialog; the activity passed to the constructor is
 * not kept.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

import android.app.Activity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(final Activity activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
