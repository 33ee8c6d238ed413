/*
 * Closes the image editor's tool panels and opens the drawing screen, whose outcome comes back to
 * the editor as an activity result.
 */
package app.editor.overlay;

import android.content.Intent;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.DrawActivity;
import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to hide all tool panels and open the drawing screen for the given {@link EditImageActivity}.
 */
public class EditImageDrawClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageDrawClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.effectList.setVisibility(View.GONE);
        activity.opacitySeek.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.saturationLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        activity.stickerListLayout.setVisibility(View.GONE);
        // The request code is taken from the activity, so its result handling can tell the drawing
        // result apart from other results. The Intent is built with the application context.
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), DrawActivity.class), activity.drawRequestCode);
    }
}
