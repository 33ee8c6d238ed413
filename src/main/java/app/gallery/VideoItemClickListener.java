package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.MyCreationActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

import util.TextUtil;
import util.FileListing;

/**
 * Opens the video at this position in a chooser of players.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final StartVideoAdapter adapter;
    public final int position;

    public VideoItemClickListener(StartVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The path is looked up again at click time from the folder listing, not from the
        // adapter's paths, so that listing's order must match the order the adapter was bound
        // with.
        String path = FileListing.listFiles(TextUtil.newBuilder("/").append(StartActivity.appName).append("/Video").toString()).get(position);
        int positionx = MyCreationActivity.defaultPosition;
        Bundle setPosition = new Bundle();
        setPosition.putString("key", path);

        Intent videoPlay = new Intent(Intent.ACTION_VIEW,
                Uri.parse(FileListing.listFiles(TextUtil.newBuilder("/").append(StartActivity.appName).append("/Video").toString()).get(position)));
        videoPlay.setDataAndType(Uri.parse(path), "video/*");
        adapter.activity.startActivity(Intent.createChooser(videoPlay, "Play video"));
    }
}
