/*
 * Lists bundled songs and, on a tap, copies the song's lyrics and audio from the assets into the
 * app's temp folder. Each row shows the name without .txt, one of four rotating icons, and the
 * size of the songs/<name>.mp3 asset. The click handler shows SelectLyricsActivity's dialog,
 * copies the lyrics to mytxt.txt and the song to mysong.mp3, and records both paths in AppState.
 * When the song copy succeeds it also calls showSelectedSong; a failed lyrics copy does not stop
 * the song copy.
 */
package app.gallery;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.SongItem;
import fragment.SelectLyricsFragment;
import storage.AppDirs;
import util.TextUtil;
import com.bumptech.glide.Glide;
import listener.SongSelectionHost;
import state.AppState;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<SongItem> songs;
    public ArrayList<SongItem> filteredSongs;
    public SongSelectionHost host;
    public ArrayList<Integer> iconIds;
    /**
     * Sets the spacing of view type 1 positions; the constructor overwrites this default.
     */
    public int adInterval = 7;
    public class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView songName;
        public RelativeLayout mainLayout;
        public ImageView musicIcon;
        public TextView audioSize;

        public SongViewHolder(View view) {
            super(view);
            this.songName = view.findViewById(com.dortetra.sadlyricalvideomaker.R.id.song_name);
            this.mainLayout = view.findViewById(com.dortetra.sadlyricalvideomaker.R.id.mainlay);
            this.musicIcon = view.findViewById(com.dortetra.sadlyricalvideomaker.R.id.music_icon);
            this.audioSize = view.findViewById(com.dortetra.sadlyricalvideomaker.R.id.audiosize);
        }
    }

    /**
     * The fragment is stored as host and cast back to SelectLyricsFragment on click, where its
     * songItems, lyricsFiles and songFiles are read.
     */
    public SongAdapter(Context context, SelectLyricsFragment selectLyricsFragment, ArrayList<SongItem> songs, int adInterval, ArrayList<Integer> iconIds) {
        this.context = context;
        this.songs = songs;
        this.filteredSongs = new ArrayList<>();
        this.filteredSongs.addAll(songs);
        this.host = selectLyricsFragment;
        this.adInterval = adInterval;
        this.iconIds = iconIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        songViewHolder.songName.setText(this.songs.get(position).fileName.replace(".txt", ""));
        // Cycles through the first four icon ids by position, so iconIds needs at least four
        // entries; position 5 uses index 1.
        Glide.with(this.context).load(this.iconIds.get(position % 4)).into(songViewHolder.musicIcon);
        try {
            // openFd opens only assets stored uncompressed; on an IOException the size text is not
            // updated for this row.
            AssetFileDescriptor descriptor = this.context.getAssets().openFd(TextUtil.newBuilder("songs/").append(this.songs.get(position).fileName).append(".mp3").toString());
            songViewHolder.audioSize.setText(TextUtil.newBuilder("").append(AppState.formatSize(descriptor.getLength())).toString());
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener captures the bind-time position and reads fragment.songItems, not this
        // adapter's songs, so both lists must keep the same order.
        songViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            // Copies the chosen lyrics and song from the assets into the temp folder
            @Override
            public void onClick(View view) {
                SelectLyricsFragment fragment = (SelectLyricsFragment) SongAdapter.this.host;
                // The dialog is shown before copying and dismissed after the song copy, or at the
                // end when the copy fails.
                SelectLyricsActivity.adDialog.show();
                try {
                    AssetManager assets = fragment.getActivity().getAssets();
                    // With no lyric assets the copy is skipped and AppState.lyricsPath keeps its
                    // earlier value.
                    if (fragment.lyricsFiles.length != 0) {
                        InputStream stream = assets.open("lyrics/" + fragment.songItems.get(position).fileName);
                        // The target is <base dir>/<app name>/<temp folder>; mkdir makes only the
                        // last level, so the app folder must already exist.
                        String folder = AppDirs.getBaseDir() + "/" + fragment.getResources().getString(R.string.app_name) + "/"
                                + fragment.getString(com.dortetra.sadlyricalvideomaker.R.string.temp_folder);
                        File file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The file name is fixed, so each selection overwrites the previous
                        // lyrics.
                        String path = folder + "/mytxt.txt";
                        OutputStream output = new FileOutputStream(path);
                        byte[] buffer = new byte[1024];
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        stream.close();
                        output.close();
                        // Set only after both streams close, so a failed copy leaves the previous
                        // path in place.
                        AppState.lyricsPath = folder + "/mytxt.txt";
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the lyrics copy failed; the song copy does not depend on it.
                try {
                    AssetManager assets = fragment.getActivity().getAssets();
                    if (fragment.songFiles.length != 0) {
                        InputStream stream = assets.open("songs/" + fragment.songItems.get(position).fileName + ".mp3");
                        String folder = AppDirs.getBaseDir() + "/" + fragment.getResources().getString(R.string.app_name) + "/"
                                + fragment.getString(com.dortetra.sadlyricalvideomaker.R.string.temp_folder);
                        File file = new File(folder);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String path = folder + "/mysong.mp3";
                        OutputStream output = new FileOutputStream(path);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        stream.close();
                        output.close();
                        // On success the dialog closes, the song path is recorded and the activity
                        // shows the chosen name before the method returns.
                        SelectLyricsActivity.adDialog.dismiss();
                        AppState.songPath = folder + "/mysong.mp3";
                        SelectLyricsActivity.showSelectedSong(fragment.songItems.get(position).fileName);
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when songFiles is empty or any step of the song copy throws, so the
                // dialog still closes.
                SelectLyricsActivity.adDialog.dismiss();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SongViewHolder(TextUtil.inflate(viewGroup, com.dortetra.sadlyricalvideomaker.R.layout.list_song_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    // Every adInterval-th position after the first uses view type 1
    @Override
    public int getItemViewType(int position) {
        // With adInterval 7, positions 7, 14 and 21 get type 1 and all others get 0; adInterval
        // must not be zero, or the modulo throws.
        return position == 0 ? 0 : position % this.adInterval == 0 ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id changes whenever rows shift.
        return position;
    }
}
