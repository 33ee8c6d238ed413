/*
 * Turns a tap on a more-apps row into an ACTION_VIEW intent for that app's link. The intent is
 * started from the activity reached through the adapter's listener, cast to
 * StartActivity.MoreAppCallback. A malformed entry, or no app able to handle the link, only prints
 * a stack trace.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

public class MoreAppClickListener implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final int position;

    public MoreAppClickListener(MoreAppAdapter moreAppAdapter, int position) {
        this.adapter = moreAppAdapter;
        this.position = position;
    }

    // Opens the link of the clicked app
    @Override
    public void onClick(View view) {
        MoreAppAdapter.MoreAppListener listener = this.adapter.listener;
        StartActivity.MoreAppCallback callback = (StartActivity.MoreAppCallback) listener;
        try {
            // Reads StartActivity.items, not the adapter's list, so both must share the same
            // order.
            Uri uri = Uri.parse(StartActivity.items.get(position).link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            callback.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
