/*
 * Loads the image at AppState.imageUri into a freely resizable crop frame. Done writes the crop
 * into shared state and returns RESULT_OK; back returns with the default RESULT_CANCELED.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.cropper.CropImageView;

import state.AppState;

/**
 * Crops the image at AppState.imageUri and stores the result in AppState.currentBitmap.
 */
public class ImageCropActivity extends Activity {
    public ImageView backButton;
    public ImageView doneButton;
    public CropImageView cropImageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop);
        cropImageView = findViewById(R.id.img);
        backButton = findViewById(R.id.back);
        doneButton  = findViewById(R.id.done);
        TextView mainTitle = findViewById(R.id.title);
       // Loading runs asynchronously, so the image may not be on screen yet when onCreate returns.
       cropImageView.setImageUriAsync(AppState.imageUri);
        // False lets the user resize the crop frame freely instead of keeping a fixed ratio.
        cropImageView.setFixedAspectRatio(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller reads AppState.currentBitmap after RESULT_OK; the result intent
                // carries no data.
                AppState.currentBitmap = cropImageView.getCroppedImage();
                setResult(RESULT_OK);
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set on this path, so the caller gets RESULT_CANCELED and
                // AppState.currentBitmap keeps its earlier value.
                onBackPressed();
            }
        });
    }
}
