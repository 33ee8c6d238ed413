package dialog;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A plain dialog without a title that shows the view given to setContentView.
 */
public class ContentDialog extends AppCompatDialog {

    public ContentDialog(Context context) {
        super(context);
        // Requested in the constructor, before any setContentView call, because window features
        // must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
