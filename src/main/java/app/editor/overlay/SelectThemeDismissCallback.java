package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.SelectThemeActivity;

/**
 * @apiNote Acquaints new {@link p7.b} that does nothing for the given {@link SelectThemeActivity}.
 */
public class SelectThemeDismissCallback implements p7.b {

    /**
     * The activity is accepted but not stored, so this callback holds no reference to it.
     */
    public SelectThemeDismissCallback(SelectThemeActivity activity) {
    }

    @Override
    public void a() {
    }
}
