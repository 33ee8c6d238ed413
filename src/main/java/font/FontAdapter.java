/*
 * Supplies one row per typeface by reading the given list on every call. Nothing is cached, so the
 * row count and each row's font follow the list as it stands whenever the widget asks.
 */
package font;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter of the text dialog's fonts: each row shows the label in one typeface, in the
 * order of the given list.
 */
public class FontAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<Typeface> fonts;
    public final String label;

    public FontAdapter(Activity activity, ArrayList<Typeface> fonts, String label) {
        this.activity = activity;
        this.fonts = fonts;
        this.label = label;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the typeface if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused. Every setting below is applied again, so nothing
        // from a row's previous position carries over.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 8 dp in pixels, e.g. 16 px at density 2.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setText(label);
        row.setTypeface(fonts.get(position));
        return row;
    }
}
