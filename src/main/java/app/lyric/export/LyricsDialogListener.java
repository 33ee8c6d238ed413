/*
 * Shows a dialog listing the lyric assets and loads the chosen one as the editor's current lyrics
 * and song. Picking position i copies the lyric and song assets for index i, stops and resets
 * playback, reads the lyric file into two identical strings on the activity, and starts the music.
 * It then clears the save flags and restarts the slideshow one second later. If no lyric file is
 * set, a toast is shown instead of loading and playing.
 */
package app.lyric.export;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import dialog.ContentDialog;
import app.gallery.LyricsAdapter;
import state.AppState;

public class LyricsDialogListener implements View.OnClickListener {

    public final VideoEditorActivityTheme1 activity;

    public LyricsDialogListener(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v)
    {

        View content = activity.getLayoutInflater().inflate(R.layout.lyrics_dialog, null);
        final ContentDialog dialog = new ContentDialog(activity);
        dialog.setContentView(content);

        ListView listView = content.findViewById(R.id.lyric_list);
        ImageView close = content.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The list is rebuilt from the asset folder each time the dialog opens, so it is cleared
        // first to avoid duplicate entries.
        activity.lyricList.clear();
        activity.audioFiles.clear();

        try {
            // If listing either asset folder throws, the stack trace is printed and no adapter is
            // set, so the list stays empty.
            activity.songNames = activity.getAssets().list("songs");
            activity.lyricNames = activity.getAssets().list("lyrics");
            for (String s : activity.lyricNames) {
                activity.lyricList.add(s);
            }
            listView.setAdapter(new LyricsAdapter(activity, activity.lyricList));
        } catch (Exception e) {
            e.printStackTrace();
        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {

                try {

                    // The clicked position i is passed to both copy methods. If either one throws,
                    // the dialog stays open and the steps below still run with whatever
                    // AppState.lyricsPath already holds.
                    activity.copyLyricFile(i);
                    activity.copySongAsset(i);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // lyricsFile is replaced only when a path is set; otherwise the file loaded
                // earlier stays in use.
                if (AppState.lyricsPath != null) {
                    activity.lyricsFile = new File(AppState.lyricsPath);
                }

                // onPause is called directly on the activity (stopping the old song) and the render
                // is reset before the new song plays, then the save and pause state is reset as in
                // ColorPickConfirmListener.
                activity.onPause();
                activity.reset();
                if (activity.lyricsFile != null) {


                    // New builders are made so the text from the previous lyric is not kept.
                    activity.textBuilder = new StringBuilder();
                    activity.copyBuilder = new StringBuilder();

                    try {
                        BufferedReader br = new BufferedReader(new FileReader(activity.lyricsFile));

                        // readLine drops line breaks; each lyrics line ends with a space.
                        while ((activity.currentLine = br.readLine()) != null) {
                            activity.textBuilder.append(activity.currentLine);
                        }
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The same file is read a second time into copyBuilder, so both texts are identical.
                        BufferedReader br = new BufferedReader(new FileReader(activity.lyricsFile));
                        while ((activity.currentLine = br.readLine()) != null) {
                            activity.copyBuilder.append(activity.currentLine);
                        }
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    activity.lyricsText = activity.textBuilder.toString();
                    activity.lyricsCopy = activity.copyBuilder.toString();

                    // playMusic runs only after both lyric strings are set.
                    activity.playMusic();
                } else {
                    Toast.makeText(activity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
                // These run in both branches, so the save flags are cleared even when loading
                // failed.
                VideoEditorActivityTheme1.isSaveComplete = false;
                VideoEditorActivityTheme1.isPaused = false;

                // One second after the reset, ViewRefreshRunnable calls restartSlideshow.
                activity.handler.postDelayed(new ViewRefreshRunnable(activity), 1000L);
            }
        });

        dialog.show();
    }
}
