/*
 * Shows a settings screen with one switch row for the "ALL_CAPS" preference. Tapping the row flips
 * the stored boolean through Preferences.editor, commits it, and redraws the toggle icon from the
 * new value. updateToggleIcon also runs once at creation, so the icon matches the saved state from
 * the start.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetra.sadlyricalvideomaker.R;

import prefs.Preferences;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
    public RelativeLayout allCapsRow;

    public ImageView allCapsToggle, backButton;



    public Preferences preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        preferences = new Preferences(this);

        this.allCapsRow = findViewById(R.id.lay1);


        backButton = findViewById(R.id.back);
        allCapsToggle = findViewById(R.id.img_all_cap);



        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;


        TextView titleView = findViewById(R.id.title);

        TextView allCapTextView = findViewById(R.id.txt_allcap);



        updateToggleIcon();

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingActivity.this.onBackPressed();
            }
        });

        this.allCapsRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears VideoEditorActivity.savingDone before the setting changes, the same flag
                // the theme screen clears when a theme is applied.
                VideoEditorActivity.savingDone = false;
                if (SettingActivity.this.preferences.isAllCaps()) {
                    SettingActivity.this.preferences.editor.putBoolean("ALL_CAPS", false);
                    // commit() writes synchronously, so the new value is stored before
                    // updateToggleIcon reads isAllCaps() below.
                    SettingActivity.this.preferences.editor.commit();
                } else {
                    SettingActivity.this.preferences.editor.putBoolean("ALL_CAPS", true);
                    SettingActivity.this.preferences.editor.commit();
                }
                SettingActivity.this.updateToggleIcon();
            }
        });


    }


    /**
     * Chooses toggle1_on or toggle1_off from the stored flag. It only reads, so it can be called
     * any number of times.
     */
    public void updateToggleIcon() {
        if (this.preferences.isAllCaps()) {
            this.allCapsToggle.setImageResource(R.drawable.toggle1_on);
        } else {
            this.allCapsToggle.setImageResource(R.drawable.toggle1_off);
        }
    }

}
