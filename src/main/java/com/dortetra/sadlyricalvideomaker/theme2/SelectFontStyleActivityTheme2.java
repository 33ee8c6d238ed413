/*
 * Lets the user pick a font for theme 2. It shows every file in the assets "fonts" folder in a
 * grid via FontAdapter. A tap loads the chosen file as a Typeface into the static typeface field,
 * resets the theme 2 editor's save flag, returns RESULT_OK and finishes.
 */
package com.dortetra.sadlyricalvideomaker.theme2;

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

public class SelectFontStyleActivityTheme2 extends BaseActivity {


    public GridView styleList;
    public String[] fontNames;
    public ImageView backButton;
    public FontAdapter fontAdapter;
    /**
     * The selected face is stored in this static field, not passed back in the result.
     */
    public static Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);
        backButton = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just closes the screen, so no result is set and typeface keeps its earlier
                // value.
                SelectFontStyleActivityTheme2.this.onBackPressed();
            }
        });
        styleList = findViewById(R.id.stylelist);
        try {
            // The names come back without the folder, so loading must add "fonts/" again. If this
            // throws, no adapter is set and fontNames remains null.
            fontNames = getResources().getAssets().list("fonts");
            fontAdapter = new FontAdapter(getApplicationContext(), fontNames);
            styleList.setAdapter(fontAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        styleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new font choice means the editor's earlier save no longer counts as complete.
                VideoEditorActivityTheme2.isSaveComplete = false;
                typeface = Typeface.createFromAsset(getAssets(),
                        "fonts/" + fontNames[position]);
                // The Intent only names the editor class and holds no data.
                setResult(RESULT_OK, new Intent(getApplicationContext(), VideoEditorActivityTheme2.class));
                finish();
            }

        });
    }
}
