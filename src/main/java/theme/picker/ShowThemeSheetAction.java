/*
 * Action that records the tapped view on the theme sheet and shows a non-cancelable progress
 * dialog over the sheet's activity; the position is stored but not read in execute.
 */
package theme.picker;

import android.view.View;

import action.Action;
import util.ProgressDialogFragment;

public class ShowThemeSheetAction implements Action {

    public final ThemeBottomSheetFragment fragment;
    public final View view;
    public final int position;

    public ShowThemeSheetAction(ThemeBottomSheetFragment fragment, View view, int i) {
        this.fragment = fragment;
        this.view = view;
        this.position = i;
    }

    @Override
    public void execute(){
        fragment.anchorView = view;
        fragment.progressDialog = new ProgressDialogFragment();
        fragment.progressDialog.setCancelable(false);
        // This uses the activity's framework fragment manager, so the fragment must still be
        // attached when execute runs, or getActivity returns null.
        fragment.progressDialog.show(fragment.getActivity().getFragmentManager(), "");
    }
}
