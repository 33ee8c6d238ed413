/*
 * Lists font names in a ListView and shows each row's text in its own font, loaded from the assets
 * fonts folder. Rows are reused through convertView, and getView sets the typeface again on every
 * bind.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;

import util.TextUtil;

public class FontAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater = null;
    public String[] fontNames;
    public Typeface typeface;

    public FontAdapter(Context context, String[] fontNames) {

        this.context = context;
        this.fontNames = fontNames;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fontNames.length;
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
        View row = convertView;
        if (row == null)
            row = inflater.inflate(R.layout.text_adapter, null);
        TextView fontText = row.findViewById(R.id.t);
        // For the name "x.ttf" the asset path is fonts/x.ttf, and Typeface.createFromAsset throws
        // a RuntimeException if that asset is missing. The field keeps the last typeface loaded.
        typeface = Typeface.createFromAsset(context.getAssets(), TextUtil.newBuilder("fonts/").append(fontNames[position]).toString());
        fontText.setTypeface(typeface);


        return row;
    }


}
