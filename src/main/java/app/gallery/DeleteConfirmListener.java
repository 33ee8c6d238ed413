/*
 * Handles Yes in the delete dialog: it deletes the file, removes its path from the adapter's list,
 * refreshes the list and reports an emptied list through the callback.
 */
package app.gallery;

import android.content.DialogInterface;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final CreationListAdapter adapter;
    public final String path ;

    public DeleteConfirmListener(CreationListAdapter creationListAdapter, String selectedPath) {
        this.adapter = creationListAdapter;
        this.path = selectedPath;
    }

    @Override
        public void onClick(DialogInterface dialog, int which) {
            File file = new File(path);
            if(file.exists()) {
                file.delete();
                adapter.paths.remove(path);
                adapter.notifyDataSetChanged();
            }
        // Runs after every Yes, so removing the last path shows the empty state; a null callback
        // skips it.
        if (adapter.paths.isEmpty() && (adapter.callback!=null))
            adapter.callback.showEmptyState(adapter.context);
            dialog.dismiss();

        }

    }
