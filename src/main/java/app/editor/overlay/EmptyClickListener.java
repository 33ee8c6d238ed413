/*
 * Dialog click listener whose constructor and onClick do nothing, so the button it is attached to
 * runs no code of its own.
 */
package app.editor.overlay;

import android.content.DialogInterface;

import com.dortetra.sadlyricalvideomaker.activity.EditImageActivity;

public class EmptyClickListener implements DialogInterface.OnClickListener
{
    public EmptyClickListener(EditImageActivity.TextDialog dialog)
    {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
    }
}
