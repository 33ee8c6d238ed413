/*
 * Shows the videos that FileListing finds in the app's Video folder, named from
 * StartActivity.appName, in a grid, or an empty layout when there are none. Tapping a tile opens
 * ShareVideoActivity for that file's path. Back goes through ActivityUtil.finishAll, and a native
 * ad is loaded into the layout's ad views.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortetra.sadlyricalvideomaker.R;

import base.BaseActivity;

import util.FileListing;
import state.AppState;

import app.gallery.CreationListAdapter;

import callbacks.ContextCallback;

public class MyCreationActivity extends BaseActivity implements ContextCallback {
    public GridView videoGrid;
    public CreationListAdapter videoAdapter;
    public ImageView backButton;
    public LinearLayout emptyLayout;
    /**
     * Passed to openVideo instead of the tapped index; the tapped file is chosen by path.
     */
    public static final int defaultPosition = 0;
    @Override
    public void showEmptyState(Context context) {
        emptyLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onBackPressed() {
        // Goes through ActivityUtil.finishAll instead of the default back handling, which would
        // finish just this screen.
        ActivityUtil.finishAll();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        videoGrid = findViewById(R.id.lstfavouriteVideo);
        backButton = findViewById(R.id.fback);
        emptyLayout = findViewById(R.id.empty_video);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The folder is listed again at each use below, so the grid, the empty layout and item
        // taps each see the files as they are at that call.
        if (FileListing.listFiles(("/" +StartActivity.appName+"//Video")).size() > 0) {
            videoAdapter = new CreationListAdapter(this, FileListing.listFiles(("/" +StartActivity.appName+"/Video")));
            videoGrid.setAdapter(videoAdapter);
            videoGrid.setVisibility(View.VISIBLE);
        }else {
            videoGrid.setVisibility(View.GONE);
        }
        AppState.loadNativeAd(this, findViewById(R.id.admobAD), findViewById(R.id.dLoadingAd), findViewById(R.id.my_template));

        // Each tap lists the folder again and takes the entry at the tapped position, so it
        // matches the tile only while the listing's order and contents are unchanged since the
        // adapter was built.
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openVideo(defaultPosition , FileListing.listFiles(("/" + StartActivity.appName + "/Video")).get(position));
            }
        });

        // The empty layout's visibility comes from a fresh listing, decided apart from the grid's
        // visibility above.
        if(FileListing.listFiles("/" + StartActivity.appName + "/Video").isEmpty()){
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ShareVideoActivity with isFromShare false and the chosen file in outpath; the position
     * argument is not put in the intent.
     */
    private void openVideo(int position, String videoPath) {

            Intent intent;
            intent = new Intent(getApplicationContext(), ShareVideoActivity.class);
            intent.putExtra("isFromShare", false);
            intent.putExtra("outpath", videoPath);
            startActivity(intent);

    }

}
