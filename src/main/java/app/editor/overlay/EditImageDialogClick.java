/*
 * Closes every editing panel of the image editor and then opens a fresh text dialog over the
 * image. This way the dialog never appears on top of a panel that is still showing.
 */
package app.editor.overlay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

/**
 * @apiNote Acquaints new {@link View.OnClickListener} working to hide all tool panels and show the tool dialog for the given {@link EditImageActivity}.
 */
public class EditImageDialogClick implements View.OnClickListener {

    public final EditImageActivity activity;

    public EditImageDialogClick(EditImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each of the seven tool panels is set to GONE, whichever was open, including the sticker
        // list.
        activity.effectList.setVisibility(View.GONE);
        activity.opacitySeek.setVisibility(View.GONE);
        activity.brightLayout.setVisibility(View.GONE);
        activity.saturationLayout.setVisibility(View.GONE);
        activity.darkLayout.setVisibility(View.GONE);
        activity.frameList.setVisibility(View.GONE);
        activity.stickerListLayout.setVisibility(View.GONE);
        // Each click makes a new TextDialog that replaces any earlier one. Its window background
        // is made transparent before show() so only the dialog's own layout is drawn, and a touch
        // outside it cancels it.
        activity.textDialog = activity.new TextDialog(activity);
        activity.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.textDialog.setCanceledOnTouchOutside(true);
        activity.textDialog.show();
    }
}
