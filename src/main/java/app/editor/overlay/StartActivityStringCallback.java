package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.StartActivity;

/**
 * @apiNote Acquaints new {@link i2.p_2.b} for String results of the given {@link StartActivity}.
 */
public class StartActivityStringCallback implements i2.p_2.b<String> {

    /**
     * Holds the activity; no callback method is declared here.
     */
    public final StartActivity activity;

    public StartActivityStringCallback(StartActivity activity) {
        super();
        this.activity = activity;
    }
}
