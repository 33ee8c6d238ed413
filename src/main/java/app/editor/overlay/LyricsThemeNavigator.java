/*
 * Ad listener that carries on the lyrics screen's pending navigation once the ad is closed. It
 * reads the static navigationState. A value of 0 opens the editor activity that matches
 * ThemeSettings.selectedTheme, 1 finishes the lyrics activity, and any other value does nothing.
 * Load and open events are ignored.
 */
package app.editor.overlay;

import android.content.Intent;

import settings.ThemeSettings;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.activity.VideoEditorActivity;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;
import com.google.android.gms.ads.AdListener;

public class LyricsThemeNavigator extends AdListener {
    public final SelectLyricsActivity lyricsActivity;

    public LyricsThemeNavigator(SelectLyricsActivity selectLyricsActivity) {
        lyricsActivity = selectLyricsActivity;
    }

    @Override
    public void onAdClosed() {
        int state = SelectLyricsActivity.navigationState;
        if (state == 0) {
            String selectedTheme = ThemeSettings.selectedTheme;
            if (selectedTheme == "THEME_0") {
                // The editor is started from the static hostActivity, not from the lyricsActivity
                // passed to the constructor.
                SelectLyricsActivity.hostActivity.startActivity(new Intent(SelectLyricsActivity.hostActivity, VideoEditorActivity.class));
                return;
            } else if (selectedTheme == "THEME_1") {
                SelectLyricsActivity.hostActivity.startActivity(new Intent(SelectLyricsActivity.hostActivity, VideoEditorActivityTheme1.class));
                return;
            } else if (selectedTheme == "THEME_2") {
                SelectLyricsActivity.hostActivity.startActivity(new Intent(SelectLyricsActivity.hostActivity, VideoEditorActivityTheme2.class));
                return;
            } else if (selectedTheme == "THEME_3") {
                SelectLyricsActivity.hostActivity.startActivity(new Intent(SelectLyricsActivity.hostActivity, VideoEditorActivityTheme3.class));
                return;
            } else {
                // A theme value matching none of the four starts nothing, and the lyrics screen
                // stays open.
                return;
            }
        }
        // This is reached only for non-zero states, since every state-0 branch returns.
        if (state == 1) {
            lyricsActivity.finish();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
