package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

/**
 * @apiNote Acquaints new {@link i2.p_2.a} for the given {@link StartActivity}.
 */
public class StartActivityErrorListener implements i2.p_2.a {

    public final StartActivity activity;

    public StartActivityErrorListener(StartActivity activity) {
        // Stores the activity; this class declares no method of its own.
        super();
        this.activity = activity;
    }
}
