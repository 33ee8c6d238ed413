package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.MyCreationActivity;

/**
 * Same behaviour as the thumbnail listener, attached to the play button.
 */
public class VideoPlayClickListener implements View.OnClickListener {
    public final StartVideoAdapter adapter;
    public final int position;

    public VideoPlayClickListener(StartVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path is the one the row was bound with, so a video saved or deleted since then
        // doesn't shift it.
        String path = adapter.paths.get(position);
        int defaultPosition = MyCreationActivity.defaultPosition;
        Bundle extras = new Bundle();
        extras.putString("key", path);

        Intent videoPlay = new Intent(Intent.ACTION_VIEW,
                Uri.parse(adapter.paths.get(position)));
        videoPlay.setDataAndType(Uri.parse(path), "video/*");
        adapter.activity.startActivity(Intent.createChooser(videoPlay, "Play video"));
    }
}
