package com.dortetra.sadlyricalvideomaker.gallery.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.ArrangeImageActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.gallery.adapter.AlbumAdapter;
import app.gallery.model.GalleryItem;
import app.gallery.sort.HideLoadingViewsCallback;
import app.gallery.sort.ModifiedTimeDescComparator;
import app.gallery.sort.RemoveViewClickListener;
import app.gallery.sort.ScrollToEndRunnable;
import app.gallery.sort.SortAlbumTask;
import app.gallery.sort.SortDialogClickListener;
import app.gallery.sort.SortOptionClickListener;
import settings.ThemeSettings;
import state.AppState;

/**
 * Photo picker: lists the image folders on shared storage, opens one to show its photos, and
 * collects tapped photos in a tray. Done hands the picked paths, in pick order, to the arrange
 * screen.
 */
public class PickImageActivity extends AppCompatActivity implements AlbumAdapter.OnItemClickListener {
    /**
     * Folders are searched this many levels below the storage root.
     */
    public static final int MAX_DEPTH = 6;

    public Dialog progressDialog;
    public Dialog sortDialog;
    public int sortMode;
    public ArrayList<GalleryItem> albumList = new ArrayList<>();
    public ArrayList<GalleryItem> imageList = new ArrayList<>();
    public AlbumAdapter adapter;
    public GridView albumListView;
    /**
     * The tray row inside scrollView; one thumbnail with a remove button per picked photo.
     */
    public LinearLayout container;
    /**
     * The picked photo paths, in pick order.
     */
    public List<String> pickedPaths = new ArrayList<>();
    public HorizontalScrollView scrollView;
    public TextView titleText;
    public TextView countText;
    /**
     * The folder whose photos are shown, or null while the folders are shown.
     */
    public File openFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.ad_dialog_layout);
        progressDialog.setCancelable(false);

        titleText = findViewById(R.id.title);
        albumListView = findViewById(R.id.gridAlbum);
        albumListView.setEmptyView(findViewById(R.id.textEmpty));
        scrollView = findViewById(R.id.scrollSelected);
        container = findViewById(R.id.layoutSelected);
        countText = findViewById(R.id.textTotal);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        // Shows a count of zero before anything is picked.
        updateCount();
        loadBanner();
        new FindAlbumsTask().execute();
    }

    public void loadBanner() {
        FrameLayout banner = findViewById(R.id.dAdBanner);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ads));
        adView.setAdSize(AdSize.BANNER);
        banner.addView(adView);
        // Without an ad the listener hides the loading text and the banner area.
        adView.setAdListener(new HideLoadingViewsCallback(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // From a folder's photos, back returns to the folders.
        if (openFolder != null) {
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }

    public static boolean isImage(File file) {
        // Locale.ROOT keeps the extension check independent of the device language's case rules.
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"));
    }

    /**
     * The images directly inside a folder, newest first.
     */
    public static List<File> listImages(File folder) {
        List<File> images = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Files that are not regular files are skipped, as are names starting with a dot.
                if (isImage(file) && !file.getName().startsWith(".")) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Larger lastModified first, so the newest photos lead.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    /**
     * Size used by the size sorts: a photo's length, or the total length of a folder's photos.
     */
    public static long measure(File file) {
        // A folder's size counts only the visible images directly inside it, not its subfolders.
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        for (File image : listImages(file)) {
            total += image.length();
        }
        return total;
    }

    /**
     * Sorts the open folder's photos by mode (0 name, 1 size, 2 date) and shows them.
     */
    public static void applySort(PickImageActivity activity, int mode) {
        new SortAlbumTask(activity, mode).execute();
    }

    /**
     * Shows albumList in the grid.
     */
    public void refresh() {
        // A new adapter each time, bound to albumList, with this activity taking the taps.
        adapter = new AlbumAdapter(this, R.layout.piclist_row_list_album, albumList);
        adapter.listener = this;
        albumListView.setAdapter(adapter);
    }

    public void showAlbums() {
        openFolder = null;
        titleText.setText(R.string.pick_title);
        refresh();
    }

    public void showFolder(GalleryItem folder) {
        // Setting openFolder switches back navigation and the sort dialog to the photo view.
        openFolder = new File(folder.path);
        titleText.setText(folder.name);
        // A fresh list each time, so the grid holds only the opened folder's photos.
        imageList = new ArrayList<>();
        for (File image : listImages(openFolder)) {
            imageList.add(new GalleryItem(image.getName(), image.getAbsolutePath()));
        }
        adapter = new AlbumAdapter(this, R.layout.piclist_row_list_album, imageList);
        adapter.listener = this;
        albumListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(GalleryItem item, int position) {
        // The same grid and listener serve folders and photos: a directory opens, anything else is
        // picked.
        if (new File(item.path).isDirectory()) {
            showFolder(item);
        } else {
            addPicked(item.path);
        }
    }

    /**
     * Adds a photo to the picked list and its thumbnail, with a remove button, to the tray.
     */
    public void addPicked(String path) {
        // There is no check for an earlier pick, so a photo tapped twice is added twice.
        pickedPaths.add(path);
        View thumb = LayoutInflater.from(this).inflate(R.layout.piclist_item_selected, container, false);
        ImageView image = thumb.findViewById(R.id.imageItem);
        Glide.with(this).load(path).apply(new RequestOptions().centerCrop().placeholder(R.drawable.piclist_icon_default)).into(image);
        thumb.findViewById(R.id.btnDelete).setOnClickListener(new RemoveViewClickListener(this, thumb, path));
        container.addView(thumb);
        updateCount();
        // The Handler is made here, on the main thread, so the runnable can post the scroll back
        // to it.
        new Thread(new ScrollToEndRunnable(this, new Handler())).start();
    }

    public void updateCount() {
        countText.setText(getString(R.string.pick_count, pickedPaths.size()));
    }

    /**
     * One sort dialog for the folders (name, date, size) and one for a folder's photos (name,
     * size, date).
     */
    public void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.pick_sort);
        if (openFolder == null) {
            builder.setItems(R.array.sort_album_options, new SortDialogClickListener(this));
        } else {
            builder.setItems(R.array.sort_photo_options, new SortOptionClickListener(this));
        }
        sortDialog = builder.create();
        sortDialog.show();
    }

    public void done() {
        if (pickedPaths.isEmpty()) {
            Toast.makeText(this, R.string.pick_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // The square editor shows photo N behind line N and needs all eight; the portrait editors
        // save one to seven.
        boolean square = "THEME_0".equals(ThemeSettings.selectedTheme);
        // The square editor needs exactly 8; the portrait editors take 1 to 7, as an empty pick
        // already returned above.
        if (square ? pickedPaths.size() != 8 : pickedPaths.size() > 7) {
            Toast.makeText(this, square ? R.string.pick_square_count : R.string.pick_portrait_count, Toast.LENGTH_SHORT).show();
            return;
        }
        AppState.selectedPaths.clear();
        // The intent carries no extras; the paths are handed over through AppState.
        AppState.selectedPaths.addAll(pickedPaths);
        startActivity(new Intent(this, ArrangeImageActivity.class));
    }

    /**
     * Finds the folders holding images on shared storage, off the main thread, and shows them
     * newest first.
     */
    public class FindAlbumsTask extends AsyncTask<Void, Void, ArrayList<GalleryItem>> {

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public ArrayList<GalleryItem> doInBackground(Void... params) {
            ArrayList<GalleryItem> folders = new ArrayList<>();
            // Depth 0 is the storage root itself.
            collect(Environment.getExternalStorageDirectory(), 0, folders);
            Collections.sort(folders, new ModifiedTimeDescComparator(this));
            return folders;
        }

        public void collect(File folder, int depth, ArrayList<GalleryItem> folders) {
            // listFiles() gives null for a folder that cannot be listed; that folder and
            // everything under it are skipped.
            File[] files = folder.listFiles();
            if (files == null) {
                return;
            }
            // A folder is added before the depth check, so folders at MAX_DEPTH are listed but not
            // searched further.
            if (!listImages(folder).isEmpty()) {
                folders.add(new GalleryItem(folder.getName(), folder.getAbsolutePath()));
            }
            if (depth >= MAX_DEPTH) {
                return;
            }
            for (File file : files) {
                // Hidden folders (such as the app's own temp images) are skipped.
                if (file.isDirectory() && !file.getName().startsWith(".")) {
                    collect(file, depth + 1, folders);
                }
            }
        }

        @Override
        public void onPostExecute(ArrayList<GalleryItem> folders) {
            // The found folders replace any earlier list.
            albumList.clear();
            albumList.addAll(folders);
            showAlbums();
            // Dismissed only after the folders are shown.
            progressDialog.dismiss();
        }
    }
}
