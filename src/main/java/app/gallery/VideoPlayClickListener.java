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
        // Index comes from the folder listing at click time; if files were added or removed since
        // binding, the position can point at another video or past the end.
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
