/*
 * Keeps the sort off the main thread and touches views only afterwards: the progress dialog opens
 * before the sort and closes after refresh, which runs on the main thread once doInBackground
 * returns.
 */
package app.gallery.sort;

import android.os.AsyncTask;

import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import java.util.Collections;

/**
 * Sorts activity.albumList newest first by modification time on a background thread.
 */
public class SortByDateTask extends AsyncTask<String, Void, Void> {
    public final PickImageActivity activity;

    @Override
    public void onPreExecute() {
        this.activity.progressDialog.show();
        super.onPreExecute();
    }

    public SortByDateTask(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(String... params) {
        // Sorts albumList in place, so refresh reads the new order from the same list.
        Collections.sort(this.activity.albumList, new ModifiedTimeSortComparator(this));
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.activity.refresh();
        this.activity.progressDialog.dismiss();
    }
}
