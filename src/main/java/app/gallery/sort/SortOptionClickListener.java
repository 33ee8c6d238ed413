/*
 * Handles the image sort dialog: for index 0, 1 or 2 it stores the index in activity.sortMode and
 * passes the same index to PickImageActivity.applySort, then closes the dialog. Any other index
 * leaves sortMode unchanged and only dismisses.
 */
package app.gallery.sort;

import android.content.DialogInterface;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

public class SortOptionClickListener implements DialogInterface.OnClickListener {
    public final PickImageActivity activity;

    public SortOptionClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    this.activity.sortMode = which;
                    PickImageActivity.applySort(this.activity, which);
                }
            } else {
                this.activity.sortMode = which;
                PickImageActivity.applySort(this.activity, which);
                this.activity.sortMode = which;
                PickImageActivity.applySort(this.activity, which);
            }
        } else {
            this.activity.sortMode = which;
            PickImageActivity.applySort(this.activity, which);
            this.activity.sortMode = which;
            PickImageActivity.applySort(this.activity, which);
            this.activity.sortMode = which;
            PickImageActivity.applySort(this.activity, which);
        }
        // Dismissal runs after the sort calls return, for every index, including unrecognized
        // ones.
        this.activity.sortDialog.dismiss();
    }
}
