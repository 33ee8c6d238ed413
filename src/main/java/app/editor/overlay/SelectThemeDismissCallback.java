package app.editor.overlay;

import com.dortetra.sadlyricalvideomaker.activity.SelectThemeActivity;

/**
 * @apiNote Acquaints new {@link action.Action} that does nothing for the given {@link SelectThemeActivity}.
 */
public class SelectThemeDismissCallback implements action.Action {

    /**
     * The activity is accepted but not stored, so this callback holds no reference to it.
     */
    public SelectThemeDismissCallback(SelectThemeActivity activity) {
    }

    @Override
    public void execute() {
    }
}
