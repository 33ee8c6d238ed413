/*
 * Click handler for one tab header. It moves the lyrics screen's view pager to the page index
 * fixed at construction, so each tab needs its own instance.
 */
package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;

public class TabSelectClick implements View.OnClickListener {
    public final SelectLyricsActivity activity;
    public final int index;

    public TabSelectClick(SelectLyricsActivity selectLyricsActivity, int index) {
        activity = selectLyricsActivity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(index);
    }
}
