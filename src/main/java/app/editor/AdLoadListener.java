package app.editor;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

import t3.o_2;

/**
 * Manages the banner ad area: hides the loading text, and hides the banner too when loading fails.
 */
public class AdLoadListener extends t3.c_2 {
    public final VideoEditorActivityTheme3 activity;

    public AdLoadListener(VideoEditorActivityTheme3 editorActivityTheme3) {
        this.activity = editorActivityTheme3;
    }

    @Override
    public void v(o_2 error) {
        // On failure both the label and the banner are hidden, so no empty space is left.
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
        this.activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void A() {
        this.activity.findViewById(R.id.textLoad).setVisibility(View.GONE);
    }
}
