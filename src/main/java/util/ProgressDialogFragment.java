/*
 * Shows a spinner alone in an untitled dialog, with no visible frame around it.
 */
package util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog that shows only a spinner while something loads.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public ProgressDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(getActivity()));
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
