/*
 * Closes the dialog for the No button; the adapter passed in is not kept.
 */
package app.gallery;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(CreationListAdapter creationListAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
