/*
 * Lists texture images in a ListView, with paths relative to the assets root. getView reuses
 * convertView and decodes the asset into a full bitmap on every bind. getItem returns the path
 * string itself, while getItemId returns the position.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortetra.sadlyricalvideomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TextureAdapter extends BaseAdapter {

    public ArrayList<String> paths;
    public Context context;


    public TextureAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;

    }


    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.texture_item, null);
        }
        ImageView icon = convertView
                .findViewById(R.id.cvTextureItem);
        try {
            // Each path is relative to the assets root; the stream is opened per bind and closed
            // once decoded.
            InputStream inputStream = context.getAssets().open(paths.get(position));
            // decodeStream returns null for data that isn't an image, which clears the icon; if
            // open throws an IOException, no new bitmap is set, so a reused row keeps its previous
            // image.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            icon.setImageBitmap(bitmap);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
