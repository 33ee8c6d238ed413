package app.lyric.export;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import dialog.ContentDialog;
import app.gallery.LyricsAdapter;
import state.AppState;

/**
 * Lists the bundled lyrics. Picking one copies its lyric and song assets, reads the lyric text,
 * plays the music, and resets the editor.
 */
public class LyricsDialogListener implements View.OnClickListener {

    public final VideoEditorActivityTheme1 activity;

    public LyricsDialogListener(VideoEditorActivityTheme1 theactivity) {
        this.activity= theactivity ;
    }


    @Override
    public void onClick(View v)
    {

        View deleteDialogView = activity.getLayoutInflater().inflate(R.layout.lyrics_dialog, null);
        final ContentDialog confirmDeleteDialog = new ContentDialog(activity);
        confirmDeleteDialog.setContentView(deleteDialogView);

        ListView listView = deleteDialogView.findViewById(R.id.lyric_list);
        ImageView close = deleteDialogView.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeleteDialog.dismiss();
            }
        });

        activity.list1.clear();
        activity.audioFiles.clear();

        try {
            // The songs list is read but not displayed; the adapter only shows lyric names, so
            // position i is assumed to match across both asset folders.
            activity.songsList = activity.getAssets().list("songs");
            activity.nameOfLyrics = activity.getAssets().list("lyrics");
            for (String s : activity.nameOfLyrics) {
                activity.list1.add(s);
            }
            LyricsAdapter allFilesAdapt = new LyricsAdapter(activity, activity.list1);
            listView.setAdapter(allFilesAdapt);
        } catch (Exception e) {
            e.printStackTrace();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {

                try {

                    // Copying the assets sets AppState.lyricsPath, which is read below; if copying
                    // fails, the dialog stays open.
                    activity.copyAssetsForLyrics(i);
                    activity.copuSongAssets(i);
                    confirmDeleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (AppState.lyricsPath != null) {
                    // lyricsFile keeps its previous value when lyricsPath is null, so an earlier
                    // file may be reused.
                    activity.lyricsFile = new File(AppState.lyricsPath);
                }

                // onPause is called directly on the activity (stopping the old song) and the render
                // is reset before the new song plays, then the save and pause state is reset as in
                // ColorPickConfirmListener.
                activity.onPause();
                VideoEditorActivityTheme1 activity1 =activity;
                activity1 .resetLyricsFiles();
                if (activity.lyricsFile != null) {


                    activity.oldStyle = new StringBuilder();
                    activity.newSolid = new StringBuilder();

                    try {
                        BufferedReader br = new BufferedReader(new FileReader(activity.lyricsFile));

                        // readLine drops line breaks; each lyrics line ends with a space.
                        while ((activity.lastLayer2 = br.readLine()) != null) {
                            activity.oldStyle.append(activity.lastLayer2);
                        }
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The same file is read a second time into B, so both texts are identical.
                        BufferedReader br = new BufferedReader(new FileReader(activity.lyricsFile));
                        while ((activity.lastLayer2 = br.readLine()) != null) {
                            activity.newSolid.append(activity.lastLayer2);
                        }
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    activity.layer1 = activity.oldStyle.toString();
                    activity.layer2 = activity.newSolid.toString();

                    Activity stareActivity = StartActivity.activity;

                    activity.playMusic();
                } else {
                    Toast.makeText(activity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
                VideoEditorActivityTheme1.isSaveComplete = false;
                activity1.isPaused = false;
                Handler handler = activity1 .handler;

                handler.postDelayed(new ViewRefreshRunnable(activity1), 1000L);
            }
        });

        confirmDeleteDialog.show();
    }
}
