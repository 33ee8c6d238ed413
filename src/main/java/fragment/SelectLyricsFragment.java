package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.IOException;
import java.util.ArrayList;

import app.gallery.SongAdapter;
import listener.SongSelectionHost;
import model.SongItem;

/**
 * The song page of SelectLyricsActivity's pager: lists the bundled songs, one row per lyrics
 * asset, in the order the assets are listed. A row tap is handled by SongAdapter, which copies
 * the pair into the temp folder and opens the preview.
 */
public class SelectLyricsFragment extends Fragment implements SongSelectionHost {
    /** Names under assets/lyrics; each is also the key of songs/<name>.mp3. */
    public String[] lyricsFiles = new String[0];
    /** Names under assets/songs. */
    public String[] songFiles = new String[0];
    /** Same list, in the same order, as the adapter's rows. */
    public ArrayList<SongItem> songItems = new ArrayList<>();
    public RecyclerView songList;
    public SongAdapter songAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_lyrics, container, false);
        try {
            // If listing throws, the arrays keep their earlier values, which are empty on first
            // creation.
            lyricsFiles = getActivity().getAssets().list("lyrics");
            songFiles = getActivity().getAssets().list("songs");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fields outlive the view, so the list is cleared before rebuilding to avoid duplicate
        // rows when the view is recreated.
        songItems.clear();
        // Rows come only from lyricsFiles; songFiles does not add or remove rows.
        for (String name : lyricsFiles) {
            songItems.add(new SongItem(name));
        }
        // The adapter cycles the row icons through the first four ids.
        ArrayList<Integer> iconIds = new ArrayList<>();
        iconIds.add(R.drawable.song_icon1);
        iconIds.add(R.drawable.song_icon2);
        iconIds.add(R.drawable.song_icon3);
        iconIds.add(R.drawable.song_icon4);
        songList = view.findViewById(R.id.song_list);
        songList.setLayoutManager(new LinearLayoutManager(getActivity()));
        songAdapter = new SongAdapter(getActivity(), this, songItems, 7, iconIds);
        songList.setAdapter(songAdapter);
        return view;
    }
}
