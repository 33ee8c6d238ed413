/*
 * Shows the picked photos in a three-column grid and turns each one into a square JPEG in a temp
 * folder before the lyrics screen opens. The grid is built on imagePaths, a copy of
 * AppState.selectedPaths, and a touch helper is attached to it. The static
 * ArrangeImageAdapter.scaleMode is set by the two layout buttons and read by SaveTask. In mode
 * "r", SaveTask blurs a center crop as a backdrop and fits the whole photo on top of it. In any
 * other mode it only center-crops, and each result goes through saveTempImage. openCropper and
 * onActivityResult pass one photo through the crop and edit screens and write the edited bitmap
 * back over its file.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.gallery.ArrangeImageAdapter;

import storage.AppDirs;
import state.AppState;
import touch.ArrangeHost;
import touch.ItemMoveCallback;

public class ArrangeImageActivity extends AppCompatActivity implements ArrangeHost {
    /**
     * Static, so code outside this instance can reach the activity; it holds whichever instance
     * ran onCreate last.
     */
    public static Activity activity;
    /**
     * Static and shared with SaveTask and saveTempImage: shown in onPreExecute and dismissed when
     * saving ends.
     */
    public static Dialog dialog;
    public ArrangeImageAdapter adapter;
    public ImageView backImage;
    public LinearLayout cropLayout;
    /**
     * Path of the photo sent to the crop screen; onActivityResult later writes the edited bitmap
     * over this file.
     */
    public String currentPath;
    public ImageView doneImage;
    /**
     * The two request codes let onActivityResult tell a returning crop screen from a returning
     * edit screen.
     */
    public int editRequestCode = 2222;
    public int cropRequestCode = 1111;
    public ItemTouchHelper itemTouchHelper;

    public LinearLayout regularLayout;
    public RecyclerView recyclerView;


    public ImageView selectedImage;
    public int screenWidth;
    public int screenHeight;


    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> originalPaths = new ArrayList<>();


    /**
     * Once the last image is saved, this refers to the same list object as imagePaths.
     */
    public List<String> reorderedPaths;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_image);


        // Side length, in pixels, of every square image that SaveTask produces.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Reset to "r" on every start; the value is static, so it outlives this activity and is
        // shared with the adapter.
        ArrangeImageAdapter.scaleMode = "r";

        String appName = getResources().getString(R.string.app_name);

        // The dialog cannot be cancelled, so it stays up until the save task has finished.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_dialog_layout);
        dialog.setCancelable(false);

        activity = this;
        int selectedCount = AppState.selectedPaths.size();


        RelativeLayout settingLayout = findViewById(R.id.setLay);
        backImage = findViewById(R.id.back);
        doneImage = findViewById(R.id.done);
        settingLayout = findViewById(R.id.setLay);
        cropLayout = findViewById(R.id.c_crop);
        regularLayout = findViewById(R.id.regular);

        recyclerView = findViewById(R.id.recyclerView);
        selectedImage = findViewById(R.id.selected_image);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


        // The adapter wraps this same imagePaths list, so the list is later filled in place rather
        // than replaced.
        adapter = new ArrangeImageAdapter(imagePaths, this, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The touch helper takes its callback from the adapter and only acts once it is attached
        // to recyclerView.
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(this.adapter));

        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        recyclerView.setAdapter(adapter);


        // addAll copies the entries into a separate list, so reordering here leaves
        // AppState.selectedPaths as it was.
        imagePaths.clear();
        this.imagePaths.addAll(AppState.selectedPaths);

        // A full refresh is needed because the list was filled after setAdapter.
        this.adapter.notifyDataSetChanged();


        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask instance can run only once, so each tap creates a new task.
                SaveTask task = new SaveTask();

                task.execute();
            }
        });

        regularLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Redraws every item in the new mode; SaveTask also reads this value when it
                // starts.
                ArrangeImageAdapter.scaleMode = "r";

                ArrangeImageActivity.this.adapter.notifyDataSetChanged();
            }
        });


        cropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any value other than "r" makes SaveTask take the center-crop path.
                ArrangeImageAdapter.scaleMode = "c";

                ArrangeImageActivity.this.adapter.notifyDataSetChanged();


            }
        });


        selectedImage.setVisibility(View.INVISIBLE);


        // Clears this folder under the base directory at start, so that files from an earlier run
        // are removed.
        String temp = AppDirs.getBaseDir().toString() + "/" + getResources().getString(R.string.app_name) + "/.tempImages";
        deleteRecursive(new File(temp));


    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Redraws the grid when the user comes back, for example after an edited photo has
            // been written to disk.
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Depth-first: children go before their directory because File.delete does not remove a
     * non-empty directory. A plain file is deleted directly, and a missing path makes delete
     * return false with no other effect.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children;
            int count = (children = fileOrDirectory.listFiles()).length;

            for (int index = 0; index < count; ++index) {
                File child = children[index];
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }


    /**
     * Covers the target with the larger of the two scale ratios, centers the result, and lets the
     * canvas clip the overflow. For example, 1000x500 into 500x500 gives scale max(0.5, 1) = 1, so
     * left = -250 and the middle 500 columns remain. When the sizes already match, src itself
     * comes back, not a new bitmap.
     */
    public static Bitmap centerCropBitmap(Bitmap src, int targetWidth, int targetHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();


        if (srcWidth == targetWidth && srcHeight == targetHeight) {
            return src;
        }


        float scale = Math.max(
                (float) targetWidth / srcWidth,
                (float) targetHeight / srcHeight
        );


        float scaledWidth = scale * srcWidth;
        float scaledHeight = scale * srcHeight;


        float left = (targetWidth - scaledWidth) / 2;
        float top = (targetHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap dest = Bitmap.createBitmap(targetWidth, targetHeight, src.getConfig());
        Canvas canvas = new Canvas(dest);

        canvas.drawBitmap(src, null, targetRect, null);

        return dest;
    }


    /**
     * The same cover-and-center crop, but the output is requiredHeight wide and requiredWidth
     * tall. For example, 800x1200 into 600x600 gives scale max(0.75, 0.5) = 0.75, which makes
     * 600x900 with top = -150, so the middle 600 rows remain.
     */
    public Bitmap cropCenterSwapped(Bitmap originalBitmap, int requiredWidth, int requiredHeight) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        float scaleX = (float) requiredHeight / originalWidth;
        float scaleY = (float) requiredWidth / originalHeight;
        float scale = Math.max(scaleX, scaleY);
        float newWidth = scale * originalWidth;
        float newHeight = scale * originalHeight;
        float left = (requiredHeight - newWidth) / 2;
        float top = (requiredWidth - newHeight) / 2;
        RectF dstRect = new RectF(left, top, left + newWidth, top + newHeight);


        Bitmap resultBitmap = Bitmap.createBitmap(requiredHeight, requiredWidth, originalBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(originalBitmap, null, dstRect, null);
        return resultBitmap;
    }


    /**
     * Called from SaveTask with index from 1 to imagePaths.size(). Each bitmap is written as "dd" +
     * index + ".jpg" in the temp folder, and any earlier file with that name is removed first.
     */
    public void saveTempImage(Bitmap bitmapImage, int index) {
        String root = AppDirs.getBaseDir() + "/" + getResources().getString(R.string.app_name);
        String fname = "dd" + index + ".jpg";
        File tempFolder;
        tempFolder = new File(new StringBuilder(root).append(File.separator).append(getString(R.string.temp_folder)).toString());
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        tempFolder.mkdirs();
        File myPath = new File(tempFolder, fname);
        if (myPath.exists())
            myPath.delete();
        try {
            FileOutputStream fos = new FileOutputStream(myPath);
            // Quality 100, the highest JPEG setting, because these files are the final frames.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            if (index == 0) {
                File from = new File(myPath.getAbsolutePath().toString());
                File to = new File(myPath.getAbsolutePath().toString().replace("f", "d"));
                from.renameTo(to);
            }
            if (index == imagePaths.size() + 1) {
                File from = new File(myPath.getAbsolutePath().toString());
                File to = new File(myPath.getAbsolutePath().toString().replace("f", "d"));
                from.renameTo(to);
            }
            // The last image dismisses the progress dialog shown in onPreExecute.
            if (index == imagePaths.size()) {

                try {
                    reorderedPaths = imagePaths;
                    for (int k = 0; k < reorderedPaths.size(); k++) {
                        File from = new File(reorderedPaths.get(k).toString().replace("d", "f"));
                        File to = new File(originalPaths.get(k));
                        from.renameTo(to);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

            }

        } catch (Exception e) {
            // A failed write leaves no file for this index, and only a log line records it.
            e.printStackTrace();
            Log.e("Save : ", "Failed");
        }

    }

    // Blurs the background bitmap and draws the source bitmap scaled to fit on top of it.
    public static Bitmap blurAndFit(Context context, Bitmap source, Bitmap background, int targetWidth, int targetHeight) {
        Bitmap result;
        // On API 17 and later, the blur goes into a new bitmap and background stays unchanged. On
        // older versions, background itself is blurred and returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation input = Allocation.createFromBitmap(renderScript, background);
            Allocation output = Allocation.createFromBitmap(renderScript, result);
            // 25 is the largest radius ScriptIntrinsicBlur accepts, and the fallback below uses
            // the same radius.
            blurScript.setRadius(25.0F);
            blurScript.setInput(input);
            blurScript.forEach(output);
            // The output allocation is separate from result's pixels, so copyTo is needed to bring
            // the blurred data back.
            output.copyTo(result);
            // Frees the RenderScript context, which is created again on every call.
            renderScript.destroy();
        } else {
            // Stack blur with a radius of 25, applied in place to the background bitmap
            int width = background.getWidth();
            int height = background.getHeight();
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            background.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            // Each channel holds the output of the horizontal pass, which the vertical pass then
            // reads.
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            // Filled on the first row (and the first column in the vertical pass) and reused
            // afterwards, because the clamped offsets depend only on x or y.
            int[] clampedOffsets = new int[Math.max(width, height)];
            // Lookup table dividing a weighted sum by 676 (26 * 26)
            int[] divide = new int[173056];
            // The weights 1..26..1 add up to 676, so the largest sum is 255 * 676 = 172380, which
            // fits in 173056 = 676 * 256 entries.
            for (int i = 0; i < 173056; ++i) {
                divide[i] = i / 676;
            }

            // A ring of 51 = 2 * 25 + 1 window entries, each holding red, green and blue.
            int[][] stack = new int[51][3];
            int rowIndex = 0;
            int rowStart = 0;

            for (int y = 0; y < height; ++y) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOut = 0;
                int greenOut = 0;
                int blueOut = 0;
                int redIn = 0;
                int greenIn = 0;
                int blueIn = 0;

                // Fills the window for x = 0: left positions clamp to column 0, and the weight
                // runs from 1 at the edges to 26 at the center. The "out" sums hold the left half
                // including the center, and the "in" sums hold the right half.
                for (int i = -25; i <= 25; ++i) {
                    int pixel = pixels[rowIndex + Math.min(maxX, Math.max(i, 0))];
                    int[] entry = stack[i + 25];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = 26 - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    if (i > 0) {
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                    } else {
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                    }
                }

                // Index 25 is the center of the window.
                int stackPointer = 25;

                for (int x = 0; x < width; ++x) {
                    // Writes the average for x, then slides the window one pixel to the right:
                    // subtracting the "out" sum lowers every left weight by one.
                    reds[rowIndex] = divide[redSum];
                    greens[rowIndex] = divide[greenSum];
                    blues[rowIndex] = divide[blueSum];
                    redSum -= redOut;
                    greenSum -= greenOut;
                    blueSum -= blueOut;
                    // The oldest entry: with stackPointer 25 this is slot 0. Its slot is reused
                    // for the pixel entering on the right.
                    int[] entry = stack[(stackPointer - 25 + 51) % 51];
                    redOut -= entry[0];
                    greenOut -= entry[1];
                    blueOut -= entry[2];
                    if (y == 0) {
                        // The entering pixel is 26 columns to the right, clamped to the last
                        // column.
                        clampedOffsets[x] = Math.min(x + 25 + 1, maxX);
                    }

                    // rowStart points to the first pixel of the current row, so this reads within
                    // that row.
                    int pixel = pixels[rowStart + clampedOffsets[x]];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                    redSum += redIn;
                    greenSum += greenIn;
                    blueSum += blueIn;
                    // The center moves forward, and the entry that was just entered moves from the
                    // "in" sums to the "out" sums.
                    stackPointer = (stackPointer + 1) % 51;
                    entry = stack[stackPointer];
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                    redIn -= entry[0];
                    greenIn -= entry[1];
                    blueIn -= entry[2];
                    ++rowIndex;
                }

                rowStart += width;
            }

            for (int x = 0; x < width; ++x) {
                // Starts 25 rows above the image; Math.max clamps those rows to row 0.
                int offset = -25 * width;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOut = 0;
                int greenOut = 0;
                int blueOut = 0;
                int redIn = 0;
                int greenIn = 0;
                int blueIn = 0;

                for (int i = -25; i <= 25; ++i) {
                    int index = Math.max(0, offset) + x;
                    int[] entry = stack[i + 25];
                    entry[0] = reds[index];
                    entry[1] = greens[index];
                    entry[2] = blues[index];
                    int weight = 26 - Math.abs(i);
                    redSum += reds[index] * weight;
                    greenSum += greens[index] * weight;
                    blueSum += blues[index] * weight;
                    if (i > 0) {
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                    } else {
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                    }

                    if (i < maxY) {
                        offset += width;
                    }
                }

                int position = x;
                int stackPointer = 25;

                for (int y = 0; y < height; ++y) {
                    // Keeps each pixel's original alpha and replaces red, green and blue with the
                    // averages of the vertical window.
                    pixels[position] = pixels[position] & 0xff000000 | divide[redSum] << 16 | divide[greenSum] << 8 | divide[blueSum];
                    redSum -= redOut;
                    greenSum -= greenOut;
                    blueSum -= blueOut;
                    int[] entry = stack[(stackPointer - 25 + 51) % 51];
                    redOut -= entry[0];
                    greenOut -= entry[1];
                    blueOut -= entry[2];
                    if (x == 0) {
                        // Start offset of the row 26 below y, clamped to the last row.
                        clampedOffsets[y] = Math.min(y + 26, maxY) * width;
                    }

                    int index = clampedOffsets[y] + x;
                    entry[0] = reds[index];
                    entry[1] = greens[index];
                    entry[2] = blues[index];
                    redIn += entry[0];
                    greenIn += entry[1];
                    blueIn += entry[2];
                    redSum += redIn;
                    greenSum += greenIn;
                    blueSum += blueIn;
                    stackPointer = (stackPointer + 1) % 51;
                    entry = stack[stackPointer];
                    redOut += entry[0];
                    greenOut += entry[1];
                    blueOut += entry[2];
                    redIn -= entry[0];
                    greenIn -= entry[1];
                    blueIn -= entry[2];
                    position += width;
                }
            }

            // On this path background must be a mutable bitmap, because setPixels writes into it.
            background.setPixels(pixels, 0, width, 0, 0, width, height);
            result = background;
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        float sourceWidth = source.getWidth();
        float sourceHeight = source.getHeight();
        // First tries fitting to the width. If the height then overflows (top < 0), it fits to the
        // height and centers horizontally. For a 500x500 target, 1000x500 gives scale 0.5 and top
        // 125. 500x1000 gives top -250, so scale becomes 0.5 and left 125.
        float scale = targetWidth / sourceWidth;
        float heightScale = targetHeight / sourceHeight;
        float top = (targetHeight - sourceHeight * scale) / 2.0F;
        float left = 0.0F;
        if (top < 0.0F) {
            left = (targetWidth - sourceWidth * heightScale) / 2.0F;
            scale = heightScale;
            top = 0.0F;
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(left, top);
        // preScale applies to source coordinates before the earlier translate, so the photo is
        // scaled first and then moved to (left, top).
        matrix.preScale(scale, scale);
        canvas.drawBitmap(source, matrix, paint);
        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful crop opens the editor; any other result is ignored.
        if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
            startActivityForResult(intent, editRequestCode);
        }

        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {


            try {

                FileOutputStream out = new FileOutputStream(new File(currentPath));
                // Overwrites the photo's own file at quality 90, so the grid and SaveTask both use
                // the edited version.
                AppState.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();

                this.adapter.notifyDataSetChanged();

            } catch (Exception e) {

                // On failure only a log line is written, and the grid is not refreshed.
                Log.e("Save : ", "Failed");
            }
        }
    }

    /**
     * currentPath must be set before leaving, because onActivityResult writes to it when the
     * editor returns.
     */
    public void openCropper(int position) {
        this.adapter.notifyDataSetChanged();
        currentPath = imagePaths.get(position);

        // The crop screen receives the photo through shared AppState, not through the intent.
        AppState.imageUri = Uri.parse("file:///" + currentPath);

        Intent intent = new Intent(getApplicationContext(), ImageCropActivity.class);
        startActivityForResult(intent, cropRequestCode);
    }

    public class SaveTask extends AsyncTask<String, String, String> {


        @Override
        public String doInBackground(String... params) {
            // Numbering starts at 1, matching the file names that saveTempImage builds.
            int index;
            if (ArrangeImageAdapter.scaleMode.equals("r")) {
                for (index = 1; index <= imagePaths.size(); ++index) {
                    Bitmap original = BitmapFactory.decodeFile(imagePaths.get(index - 1));
                    // A photo that can no longer be read, such as one deleted since it was
                    // picked, is left out.
                    if (original == null) continue;
                    // The square center crop becomes the blurred backdrop, and blurAndFit fits the
                    // whole original into the same screenWidth square.
                    Bitmap cropped = centerCropBitmap(original, screenWidth, screenWidth);
                    Bitmap blurred = blurAndFit(ArrangeImageActivity.this, original, cropped, screenWidth, screenWidth);
                    int size = screenWidth;
                    int width = blurred.getWidth();
                    int height = blurred.getHeight();
                    int scaledSide;
                    int otherSide;
                    Bitmap scaled;
                    // Scales the longer side to size and keeps the aspect ratio. A square
                    // 1080x1080 result gives scaledSide = 1080, so it stays 1080x1080; a 1200x600
                    // image would give 1080x540.
                    if (width >= height) {
                        scaledSide = height * size / width;
                        if (scaledSide > size) {
                            scaledSide = size * size / scaledSide;
                        }
                        scaled = Bitmap.createScaledBitmap(blurred, size, scaledSide, true);
                    } else {
                        scaledSide = width * size / height;
                        if (scaledSide <= size) {
                            scaled = Bitmap.createScaledBitmap(blurred, scaledSide, size, true);
                        } else {
                            otherSide = size * size / scaledSide;
                            scaled = Bitmap.createScaledBitmap(blurred, size, otherSide, true);
                        }
                    }

                    saveTempImage(scaled, index);
                }
            } else {
                for (index = 1; index <= imagePaths.size(); ++index) {
                    Bitmap original = BitmapFactory.decodeFile(imagePaths.get(index - 1));
                    // A photo that can no longer be read, such as one deleted since it was
                    // picked, is left out.
                    if (original == null) continue;
                    // Both sizes are screenWidth, so the swapped width and height make no
                    // difference here.
                    Bitmap cropped = cropCenterSwapped(original, screenWidth, screenWidth);
                    saveTempImage(cropped, index);
                }
            }

            return null;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Also when the last image was left out or failed, so the dialog doesn't stay up.
            dialog.dismiss();
            // Runs on the UI thread after every photo has been processed.
            startActivity(new Intent(getApplicationContext(), SelectLyricsActivity.class));
        }


        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the dialog is up for the
            // whole save.
            dialog.show();
            super.onPreExecute();
        }
    }
}
