/*
 * Sorts the activity's imageList on a background thread by the mode given at construction, then
 * rebuilds the album list adapter over the sorted list on the main thread. A progress dialog is
 * shown in onPreExecute and dismissed at the end of onPostExecute, so it stays up for the whole
 * sort and the adapter swap.
 */
package app.gallery.sort;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import app.gallery.adapter.AlbumAdapter;
import util.TextUtil;

import java.util.Collections;

public class SortAlbumTask extends AsyncTask<String, Void, Void> {
    public final PickImageActivity activity;

    public final int sortMode;

    @Override
    public void onPreExecute() {
        this.activity.progressDialog.show();
        super.onPreExecute();
    }

    public SortAlbumTask(PickImageActivity activity, int sortMode) {
        this.activity = activity;
        this.sortMode = sortMode;
    }

    @Override
    public Void doInBackground(String... params) {
        Log.d("tag", TextUtil.newBuilder("Postion").append(this.sortMode).toString());
        // Mode 0 sorts by name, 1 by measured size, 2 by modification time; any other value leaves
        // the list unsorted, but onPostExecute still rebuilds the adapter.
        if (this.sortMode != 0) {
            if (this.sortMode != 1) {
                if (this.sortMode != 2) {
                    return null;
                }
                // An exception from the time sort is caught and ignored here, as it is for the
                // name sort, so the task still reaches onPostExecute.
                try {
                    Collections.sort(this.activity.imageList, new ModifiedTimeComparator(this));
                } catch (Exception e) {
                }
            } else {
                Collections.sort(this.activity.imageList, new FileSizeComparator(this));
            }
        } else {
            try {
                Collections.sort(this.activity.imageList, new NameComparator(this));
            } catch (Exception e2) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        PickImageActivity activity = this.activity;
        // A new adapter is built each time over the same imageList, registered with the activity
        // as its listener, and it replaces activity.adapter.
        AlbumAdapter adapter = new AlbumAdapter(activity, R.layout.piclist_row_list_album, activity.imageList);
        activity.adapter = adapter;
        adapter.listener = activity;
        activity.albumListView.setAdapter(adapter);
        activity.albumListView.setVisibility(View.GONE);
        activity.albumListView.setVisibility(View.VISIBLE);
        this.activity.progressDialog.dismiss();
    }
}
