/*
 * Click handler that sends a view click to the lyrics screen's onBackPressed, so the button
 * behaves like the Back key.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;

public class BackPressClick implements View.OnClickListener {
    public final SelectLyricsActivity activity;

    public BackPressClick(SelectLyricsActivity selectLyricsActivity) {
        activity = selectLyricsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
