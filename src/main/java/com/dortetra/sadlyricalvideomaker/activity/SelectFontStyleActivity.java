/*
 * Lists the font files under the assets fonts folder in a grid. A tap applies the chosen font
 * directly to both lyric text views of VideoEditorActivity through its static fields, which must
 * already be set, clears its savingDone flag, and finishes with RESULT_OK.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;

import base.BaseActivity;

import app.gallery.FontAdapter;

public class SelectFontStyleActivity extends BaseActivity {

     public ImageView backButton;
    public GridView fontGrid;
    public FontAdapter fontAdapter;
    public String[] fontNames;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);
        backButton = findViewById(R.id.back);
        TextView mainTitle = findViewById(R.id.title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fontGrid = findViewById(R.id.stylelist);
        try {
            // If listing the assets throws, the exception is only printed: fontNames stays null,
            // the grid gets no adapter, and there is nothing to tap.
            fontNames = getResources().getAssets().list("fonts");
            fontAdapter = new FontAdapter(getApplicationContext(),fontNames);
            fontGrid.setAdapter(fontAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoEditorActivity.savingDone = false;
                // The asset path is rebuilt from the listed name, so a file listed as x.ttf loads
                // from fonts/x.ttf; each view gets its own Typeface instance.
                VideoEditorActivity.lyricText1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontNames[position]));
                VideoEditorActivity.lyricText2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontNames[position]));
                // The typeface is already on the editor's views, so the result intent carries no
                // font data and only names VideoEditorActivity.
                Intent intent = new Intent(getApplicationContext(), VideoEditorActivity.class);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

     }
}
