/*
 * Fills a grid with theme thumbnails from the assets theme folder, each with a lock icon. Row
 * height is half the screen width, measured once in the constructor. Unlock state is read from the
 * LOCKED_THEME_MAIN preference on every bind. The preference holds unlocked positions joined by a
 * separator, and positions listed there hide the lock.
 */
package app.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dortetra.sadlyricalvideomaker.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeGridAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater = null;
    public String[] themeNames;
    public RelativeLayout mainLayout;
    public int width;

    public ThemeGridAdapter(Context context, String[] themeNames) {

        this.context = context;
        this.themeNames = themeNames;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Resources.getSystem() gives the width of the whole display in pixels, not the width of
        // the grid.
        width = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return themeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = inflater.inflate(R.layout.theme_adapter, null);
        ImageView themeImage = vi.findViewById(R.id.img);
        ImageView lock = vi.findViewById(R.id.dLock);
        // mainLayout is a field, so it refers to whichever row was bound last.
        mainLayout = vi.findViewById(R.id.mainlay);
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        // On a display 1080 pixels wide, each row becomes 540 pixels tall.
        params.height = width / 2;
        mainLayout.setLayoutParams(params);

        String themeName = themeNames[position];

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(Uri.parse("file:///android_asset/theme/" + themeName))
                .apply(options).into(themeImage);


        String post=PreferenceManager.getDefaultSharedPreferences(context).getString("LOCKED_THEME_MAIN", "");
        // TextUtils.split returns an empty array for an empty string, so the default "" gives no
        // positions and every lock stays visible.
        String[] post2 = TextUtils.split(post, "‚‗‚");

        final ArrayList<String> android = new ArrayList<>(Arrays.asList(post2));

        ArrayList<Integer> android2 = new ArrayList<>();

        for (String ss : android) {
          // Every entry must be a decimal integer, or Integer.parseInt throws
          // NumberFormatException and the bind fails; with stored entries 0 and 3, positions 0 and
          // 3 hide the lock.
          android2.add(Integer.parseInt(ss));
        }

        if (android2.contains(position)){
            lock.setVisibility(View.GONE);
        }else {
            lock.setVisibility(View.VISIBLE);
        }





        return vi;
    }

}
