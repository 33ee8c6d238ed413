package app.editor.overlay;

import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.activity.SelectThemeActivity;

/**
 * @apiNote Acquaints new {@link Runnable} working to display "Unlocked" toast for the given {@link SelectThemeActivity}.
 */
public class SelectThemeUnlockedToast implements Runnable {

    public final SelectThemeActivity activity;

    public SelectThemeUnlockedToast(SelectThemeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run on the main thread, since it shows a toast built from the activity context.
        Toast.makeText(this.activity, "Unlocked", Toast.LENGTH_SHORT).show();
    }
}
