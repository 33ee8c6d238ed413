/*
 * Action whose execute does nothing; the fragment passed in is not kept.
 */
package theme.picker;

import action.Action;

public class EmptyThemeAction implements Action {

    public EmptyThemeAction(ThemeBottomSheetFragment fragment) {
    }

    @Override
    public void execute() {
    }
}
