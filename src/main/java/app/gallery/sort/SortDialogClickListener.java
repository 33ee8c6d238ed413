/*
 * Reacts to a choice in the album sort dialog by recording the chosen index in activity.sortMode
 * and reordering activity.albumList. Name and size sorts run synchronously in the click callback
 * and call refresh right away, while the date sort is handed to SortByDateTask, which refreshes
 * when it finishes. The dialog is dismissed in every case, for the date choice before its
 * background sort is done.
 */
package app.gallery.sort;

import android.content.DialogInterface;
import android.util.Log;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import app.gallery.model.GalleryItem;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

/**
 * Handles the album sort dialog: 0 sorts by name, 1 starts SortByDateTask, 2 sorts by measured
 * size. Any other index only closes the dialog.
 */
public class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final PickImageActivity activity;

    public SortDialogClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    this.activity.sortMode = which;
                    // Largest first, with measure called on both files at each comparison: sizes
                    // 300 and 900 return 1, so the 900 item moves ahead.
                    Collections.sort(this.activity.albumList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            GalleryItem album1 = (GalleryItem) o1;
                            GalleryItem album2 = (GalleryItem) o2;
                            File file1 = new File(album1.path);
                            File file2 = new File(album2.path);
                            long s1 = PickImageActivity.measure(file1);
                            long s2 = PickImageActivity.measure(file2);
                            return s1 > s2 ? -1 : (s1 < s2 ? 1 : 0);
                        }
                    });
                    activity.refresh();
                    Log.e("TAG", "showDialogSortAlbum by Date");
                }
            } else {
                this.activity.sortMode = which;
                // The click returns at once; the list order changes later on the task's background
                // thread.
                new SortByDateTask(this.activity).execute(new String[0]);
                Log.e("TAG", "showDialogSortAlbum by Size");
            }
        } else {
            this.activity.sortMode = which;
            // Ascending and case-insensitive, so "Zoo" sorts after "apple".
            Collections.sort(this.activity.albumList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    GalleryItem dir1 = (GalleryItem) o1;
                    GalleryItem dir2 = (GalleryItem) o2;
                    return dir1.name.compareToIgnoreCase(dir2.name);
                }
            });
            activity.refresh();
            Log.e("TAG", "showDialogSortAlbum by NAME");
        }
        this.activity.sortDialog.dismiss();
    }
}
