/*
 * Opens a dialog listing the file names of the lyrics asset folder. The activity's shared
 * lyricList is refilled and its audioFiles cleared. On a pick, index i goes to copyLyricFile and
 * copySongAsset, and AppState.lyricsPath is then read to locate the lyric file. After that the
 * editor is paused and reset, the lyric text fills lyricsText and lyricsCopy, and the music
 * starts. Finally the save and pause flags are cleared and a slideshow restart is scheduled.
 */
package app.videoexport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.gallery.LyricsAdapter;
import dialog.ContentDialog;
import state.AppState;

/**
 * Lists the bundled lyrics. Picking one copies that lyric and the song at the same index, reads
 * the text, plays the song, and restarts the frame capture after one second.
 */
public class LyricsDialogListener implements View.OnClickListener {
    public final VideoEditorActivityTheme2 activity;

    public LyricsDialogListener(VideoEditorActivityTheme2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inflated with no parent because the dialog supplies the window; later lookups go through
        // content.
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
        // Cleared before refilling, so opening the dialog again does not list the names twice.
        activity.lyricList.clear();
        activity.audioFiles.clear();
        try {
            // Songs and lyrics are paired by their index in the two asset folders.
            activity.songNames = activity.getAssets().list("songs");
            activity.lyricNames = activity.getAssets().list("lyrics");
            for (String name : activity.lyricNames) {
                activity.lyricList.add(name);
            }
            listView.setAdapter(new LyricsAdapter(activity, activity.lyricList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // A failure in either copy is only logged; the dialog stays open and the steps
                // below still run.
                try {
                    activity.copyLyricFile(i);
                    activity.copySongAsset(i);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With a null path, lyricsFile keeps the file an earlier pick set, or stays null.
                if (AppState.lyricsPath != null) {
                    activity.lyricsFile = new File(AppState.lyricsPath);
                }
                activity.onPause();
                activity.reset();
                if (activity.lyricsFile != null) {
                    activity.textBuilder = new StringBuilder();
                    activity.copyBuilder = new StringBuilder();
                    // Read twice, for the preview text and the saved copy; lines are joined.
                    try {
                        // readLine drops line endings, so lines "a" and "b" become "ab".
                        BufferedReader br = new BufferedReader(new FileReader(activity.lyricsFile));
                        // currentLine is an activity field, so after each loop it holds null.
                        while ((activity.currentLine = br.readLine()) != null) {
                            activity.textBuilder.append(activity.currentLine);
                        }
                        br.close();
                        br = new BufferedReader(new FileReader(activity.lyricsFile));
                        while ((activity.currentLine = br.readLine()) != null) {
                            activity.copyBuilder.append(activity.currentLine);
                        }
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    activity.lyricsText = activity.textBuilder.toString();
                    activity.lyricsCopy = activity.copyBuilder.toString();
                    activity.playMusic();
                } else {
                    // On this path nothing plays, yet the flags below are still cleared and the
                    // restart still scheduled.
                    Toast.makeText(activity, "Something went Wrong Please Try Again...", Toast.LENGTH_SHORT).show();
                }
                VideoEditorActivityTheme2.isSaveComplete = false;
                VideoEditorActivityTheme2.isPaused = false;
                // Runs on the activity's handler about 1000 ms after this click returns.
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.restartSlideshow();
                    }
                }, 1000);
            }
        });
        dialog.show();
    }
}
