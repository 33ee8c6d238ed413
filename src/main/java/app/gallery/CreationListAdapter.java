/*
 * Lists saved video files by path in a ListView; each row shows the file name, the full path, a
 * Glide thumbnail and share and delete buttons. Share passes the file to a chooser through a
 * FileProvider URI. Delete opens a confirmation dialog whose Yes button is a DeleteConfirmListener
 * and whose No button is a DismissDialogListener. DeleteConfirmListener edits paths and reports
 * through callback, so the list passed in is shared and changed in place.
 */
package app.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.MyCreationActivity;

import util.TextUtil;
import callbacks.ContextCallback;

import java.io.File;
import java.util.ArrayList;

public class CreationListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> paths;
    /**
     * One retriever is shared by every row, and getView points its data source at each row's path
     * in turn.
     */
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public ContextCallback callback = null;
    /**
     * Static, so every instance shares it; each delete click stores its row's position here.
     */
    public static int selectedPosition;

    /**
     * The activity must be a MyCreationActivity, or the cast below throws ClassCastException.
     */
    public CreationListAdapter(Activity activity, ArrayList<String> paths) {

        this.paths = paths;
        context = activity;
        callback = (MyCreationActivity) activity;
    }

    @Override
    public int getCount() {
        return paths.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row instead of reusing convertView, so the listeners below
        // always belong to this position.
        View view = inflater.inflate(R.layout.cretion_adapter, null);

        TextView videoName = view.findViewById(R.id.dVideoName);
        final ImageView thumbnail = view.findViewById(R.id.imageView1);
        LinearLayout btnShare = view.findViewById(R.id.dBtnShare);
        TextView textPath = view.findViewById(R.id.dVideoPath);
        LinearLayout btnDelete = view.findViewById(R.id.dBtnDelete);
        final ImageView playButton = view.findViewById(R.id.btnPlay);

        File file = new File(paths.get(position));
        videoName.setText(file.getName());
        videoName.setSelected(true);
        textPath.setText(paths.get(position));
        try {
            // Failures are caught and only logged, so a path the retriever can't open still gets a
            // row.
            retriever.setDataSource(context, Uri.parse(paths.get(position)));

        } catch (Exception e) {

            e.printStackTrace();
        }

        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyDataSetChanged();

                File file = new File(paths.get(position));
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with the authority "package name plus .provider" covers this file's directory.
                String authority = context.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(context, authority, file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_TEXT, TextUtil.newBuilder("Download app from Store : \n market://details?id=").append(context.getPackageName())
                        .toString());

                intent.putExtra(Intent.EXTRA_STREAM, uri);

                context.startActivity(Intent.createChooser(intent, "Share image using.."));
                notifyDataSetChanged();


            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedPosition = position;
                // The path is captured now and later removed by value, so Yes acts on this file
                // even if the rows shift first.
                final String selectedPath = paths.get(selectedPosition);
                final int selectedPos = selectedPosition;

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage("Are you sure you want to delete this file ?");
                alertDialog.setPositiveButton("Yes", new DeleteConfirmListener(CreationListAdapter.this, selectedPath));

                alertDialog.setNegativeButton("No", new DismissDialogListener(CreationListAdapter.this));
                alertDialog.show();

            }
        });


        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop()
                .placeholder(R.drawable.piclist_icon_default).error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

        // Glide reads the thumbnail straight from the file path.
        com.bumptech.glide.Glide.with(context).load(paths.get(position))
                .apply(options).into(thumbnail);

        System.gc();

        return view;
    }


}
