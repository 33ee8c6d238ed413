/*
 * Backs a list view of lyric file names, each shown without its .txt extension in a row inflated
 * from select_lyrics_dialog_adapter. Rows are recycled, so a view is inflated only when the list
 * passes none in.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;

import java.util.ArrayList;

public class LyricsAdapter extends BaseAdapter {
    public ArrayList<String> filteredNames;
    public LayoutInflater inflater = null;
    public ArrayList<String> names;

    public LyricsAdapter(Context context, ArrayList<String> names) {
        this.names = names;
        this.filteredNames = new ArrayList<>();
        this.filteredNames.addAll(names);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count comes from names, the same list getView reads.
        return this.names.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the name, so callers must index names themselves.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.select_lyrics_dialog_adapter, null);
        }
        TextView songName = view.findViewById(R.id.song_name);
        ImageView musicIcon = view.findViewById(R.id.music_icon);
        // replace removes every ".txt" in the name, not only a trailing one.
        songName.setText(this.names.get(i).replace(".txt", ""));
        return view;
    }
}
