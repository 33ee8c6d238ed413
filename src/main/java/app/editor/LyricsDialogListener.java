/*
 * Opens a dialog listing the bundled lyric assets and loads the chosen one into the Theme 3
 * editor. A pick copies the lyric file and song asset through the activity, reads the lyric file
 * into two strings, resets the preview and starts the music, then posts a refresh one second
 * later. All working state (lists, builders, current line, file, texts and the static flags) lives
 * on the activity, so this listener only drives it.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.gallery.LyricsAdapter;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;
import dialog.ContentDialog;
import state.AppState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LyricsDialogListener implements View.OnClickListener {

    public final VideoEditorActivityTheme3 activity;
    public LyricsDialogListener(VideoEditorActivityTheme3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater=activity.getLayoutInflater();
        View dialogView=inflater.inflate(R.layout.lyrics_dialog,null);
        final ContentDialog dialog = new ContentDialog(activity);
        dialog.setContentView(dialogView);
        final ListView lyricList=dialogView.findViewById(R.id.lyric_list);
        ImageView close=dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both lists are emptied on each opening so names from an earlier opening are not listed
        // twice.
        activity.lyricList.clear();
        activity.audioFiles.clear();
        try {
            //lyric file load section
            activity.songNames = activity.getAssets().list("songs");
            // The same list position is later passed to both copyLyricFile and copySongAsset, so
            // the order of this asset listing is what selects both the lyric and the song.
            activity.lyricNames = activity.getAssets().list("lyrics");
            for (String name : activity.lyricNames)
            {
                activity.lyricList.add(name);
            }
            LyricsAdapter adapter= new LyricsAdapter(activity,activity.lyricList);
            lyricList.setAdapter(adapter);
        } catch (Exception e) {
            // If listing the assets fails, no adapter is set and the dialog still opens, showing
            // an empty list.
            e.printStackTrace();
        }
        lyricList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // If the lyric copy throws, the song copy is skipped and the dialog stays
                    // open, but the steps below still run.
                    activity.copyLyricFile(position);
                    activity.copySongAsset(position);
                    dialog.dismiss();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // When lyricsPath is null, lyricsFile keeps whatever it held before this pick.
                if(AppState.lyricsPath!= null)
                {
                    activity.lyricsFile= new File(AppState.lyricsPath);
                }
                // The preview is reset (the old song stopped) before the new song plays, and
                // restarted even when loading failed.
                activity.onPause();
                activity.reset();
                if(activity.lyricsFile!=null)
                {
                    // Fresh builders on each pick stop the new lyrics being appended to the
                    // previous song's text.
                    activity.textBuilder = new StringBuilder();
                    activity.copyBuilder = new StringBuilder();
                    try {

                        // readLine drops the line breaks; each line of the bundled lyrics ends
                        // with a space, which keeps the lines apart.
                        BufferedReader reader = new BufferedReader(new FileReader(activity.lyricsFile));

                        while ((activity.currentLine = reader.readLine()) != null) {
                            activity.textBuilder.append(activity.currentLine);
                        }
                        // An IOException while reading skips close, and the text read so far stays
                        // in the builder.
                        reader.close();

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                    try {

                        // The file is read a second time into copyBuilder, so lyricsCopy ends up
                        // with the same text as lyricsText.
                        BufferedReader reader = new BufferedReader(new FileReader(activity.lyricsFile));

                        while ((activity.currentLine = reader.readLine()) != null) {
                            activity.copyBuilder.append(activity.currentLine);
                        }
                        reader.close();

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                    activity.lyricsText = activity.textBuilder.toString();
                    activity.lyricsCopy = activity.copyBuilder.toString();
                    // Playback starts only after both strings are set.
                    activity.playMusic();
                }
                else
                {
                    // Shown only when no lyrics file has been set, on this pick or an earlier one.
                    Toast.makeText(activity,"Something went Wrong Please Try Again...",Toast.LENGTH_SHORT).show();
                }

                // The new selection counts as unsaved and not paused.
                VideoEditorActivityTheme3.isSaveComplete=false;
                VideoEditorActivityTheme3.isPaused=false;
                // The refresh is posted whether or not loading worked.
                activity.handler.postDelayed(new DelayedRefreshRunnable(activity), 1000);
            }
        });
        dialog.show();
    }
}
