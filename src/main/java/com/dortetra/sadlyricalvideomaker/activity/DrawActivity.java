/*
 * Lets the user draw over AppState.currentBitmap, which must be set before launch. The bitmap
 * fills a screen-wide square, with a downscaled, blurred copy as that view's background, and a
 * DrawingView of the same size sits on top. A seek bar sets the stroke width on DrawingView's
 * static paint, a dialog with a ColorPicker edits the color, and reset clears the drawing bitmap.
 * Done passes drawingView.getBitmap() to EditImageActivity through its static resultBitmap field
 * and finishes with RESULT_OK and no intent data; back leaves without a result.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.dortetra.sadlyricalvideomaker.sticker.DrawingView;

import state.AppState;

import app.editor.overlay.ColorCancelListener;
import app.editor.overlay.ColorOkListener;

/**
 * Full-screen drawing editor: shows AppState.currentBitmap in a square, with a blurred copy of it
 * behind, and hands the drawn bitmap back to EditImageActivity.
 */
public class DrawActivity extends Activity {
    public ImageView backButton;
    public ImageView colorButton;
    public ImageView backgroundImage;
    public ImageView resetButton;
    public ImageView doneButton;
    public DrawingView drawingView;
    /**
     * Packed ARGB int that seeds the picker, its SV bar and its opacity bar each time the color
     * dialog opens.
     */
    public int defaultColor= -8323328;
    public ColorPicker colorPicker;
    public SVBar svBar;
    public OpacityBar opacityBar;
    public SeekBar strokeSeekBar;
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_draw);
        drawingView = findViewById(R.id.draw);
        strokeSeekBar = findViewById(R.id.seek);
        backgroundImage = findViewById(R.id.img);
        resetButton = findViewById(R.id.reset);
        colorButton  = findViewById(R.id.color);
        backButton = findViewById(R.id.back);
        doneButton  = findViewById(R.id.done);
        TextView mainTitle = findViewById(R.id.title);
        LinearLayout bottomLay = findViewById(R.id.bot_lay);
        // Progress runs from 0 to 50, and the listener below adds 10, so stroke widths span 10 to
        // 60.
        strokeSeekBar.setMax(50);
        strokeSeekBar.setProgress(0);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;

        // One params object gives the background and the drawing view the same centered square,
        // screen width by screen width, so strokes line up with the image under them.
        RelativeLayout.LayoutParams relParams=new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        backgroundImage.setLayoutParams(relParams);
        drawingView.setLayoutParams(relParams);
        // AppState.currentBitmap must be set before this activity starts; it is read here and again
        // below for the blur.
        backgroundImage.setImageBitmap(AppState.currentBitmap);

        Resources res = getResources();
        Bitmap src = AppState.currentBitmap;
        float blurScale = 0.05f;         // Determines the scale of the input Bitmap. A smaller scale results in a more blurred image.
        float blurRadius = 7.5f;        // Determines how strong the blur is, the bigger, the more blurred

        // Downscaling before the blur widens its effect: a 1000 by 800 source becomes 50 by 40
        // after rounding and is stretched back when drawn.
        int width = Math.round(src.getWidth() * blurScale);
        int height = Math.round(src.getHeight() * blurScale);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(src, width, height, false);
        // The output has the input's size and config, so both allocations match for the intrinsic.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript renderScript = RenderScript.create(this);
        // U8_4 means four unsigned bytes per pixel, the element layout of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        // The blur intrinsic accepts radii above 0 and up to 25, so 7.5 is within range.
        blurScript.setRadius(blurRadius);

        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);

        // The blur writes only into the allocation, so this copy is what fills outputBitmap, and
        // it must run before the RenderScript context is destroyed on the next line.
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();
        // The blur is set as the view's background, drawn behind the sharp bitmap set as its
        // image, so it shows wherever the image does not cover the square.
        backgroundImage.setBackgroundDrawable(new BitmapDrawable(res, outputBitmap));

        resetButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Clears the drawing layer in place to fully transparent pixels and leaves the
                 // background image untouched; invalidate makes the view redraw the empty layer.
                 drawingView.bitmap.eraseColor(Color.TRANSPARENT);
                 drawingView.invalidate();
                 System.gc();
             }
         });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // A new dialog is built on every tap, and the picker and bar fields are replaced
                // with that dialog's views.
                final Dialog colorDialog = new Dialog(DrawActivity.this);
                colorDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                colorDialog.setContentView(R.layout.pop_color);

                TextView titleText = colorDialog.findViewById(R.id.title);

                ImageView okButton = colorDialog.findViewById(R.id.ok);
                ImageView cancelButton = colorDialog
                        .findViewById(R.id.close);
                titleText.setTypeface(null);
                colorPicker = colorDialog.findViewById(R.id.picker);
                svBar = colorDialog.findViewById(R.id.svbar);
                opacityBar = colorDialog
                        .findViewById(R.id.opacitybar);
                // The bars are attached before any color is set, so the picker and both bars start
                // from the same defaultColor.
                colorPicker.addSVBar(svBar);
                colorPicker.addOpacityBar(opacityBar);
                colorPicker.setOldCenterColor(defaultColor);
                colorPicker.setColor(defaultColor);
                svBar.setColor(defaultColor);
                opacityBar.setColor(defaultColor);
                // OK and close go to listeners that receive this activity and the dialog; neither
                // button is handled in this class.
                okButton.setOnClickListener(new ColorOkListener(DrawActivity.this, colorDialog));
                cancelButton.setOnClickListener(new ColorCancelListener(DrawActivity.this, colorDialog));

                colorDialog.show();

            }

         });

         backButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                onBackPressed();
             }
         });

        doneButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The bitmap travels through a static field, so EditImageActivity reads it after
                 // RESULT_OK rather than from an intent.
                 EditImageActivity.resultBitmap = drawingView.getBitmap();
                 setResult(Activity.RESULT_OK);
                 finish();
              }
         });

         strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
             @Override
             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 // pathPaint is static, so the width applies to every DrawingView; for example,
                 // progress 25 gives a 35 px stroke.
                 DrawingView.pathPaint.setStrokeWidth(progress + 10);
              }

             @Override
             public void onStartTrackingTouch(SeekBar seekBar) {

              }
             @Override
             public void onStopTrackingTouch(SeekBar seekBar) {

               }
         });
      }
}
