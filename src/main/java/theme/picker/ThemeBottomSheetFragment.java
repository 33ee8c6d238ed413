/*
 * Bottom sheet that shows the three themes in a three-column grid. onCreateView builds parallel
 * lists of thumbnail ids and theme names. It also updates the locked-theme list kept in
 * ListPreferences under "LOCKED_THEME". It then binds a ThemeRecyclerAdapter that gets this
 * fragment as its ThemeCallback. The constructor's listener is kept in two fields, while the
 * progress dialog and anchor view are set from outside, for example by ShowThemeSheetAction.
 */
package theme.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.util.ArrayList;

import app.gallery.ThemeRecyclerAdapter;
import callbacks.ThemeCallback;
import dialog.LockDialog;
import util.ListPreferences;
import util.ProgressDialogFragment;

public class ThemeBottomSheetFragment extends BottomSheetDialogFragment implements ThemeCallback {

    /**
     * thumbIds and themeNames are matched by index: position 0 pairs thumb_1 with first_theme, and
     * so on.
     */
    public ArrayList<Integer> thumbIds;
    public ArrayList<String> themeNames;
    public RecyclerView themeList;
    public ThemeRecyclerAdapter themeAdapter;
    public ListPreferences lockedThemeStore;
    /**
     * This starts empty and is replaced by the stored list in onCreateView.
     */
    public ArrayList<Integer> lockedThemes = new ArrayList<>();
    public Callback themeCallback;
    public ProgressDialogFragment progressDialog;
    public View anchorView;
    public Callback listener;
    public LockDialog.Builder lockDialogBuilder;

    // The fragment manager re-creates a shown sheet through this constructor after rotation.
    public ThemeBottomSheetFragment() {
    }

    public ThemeBottomSheetFragment(Callback listener) {
        this.listener = listener;
        this.themeCallback = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

        thumbIds = new ArrayList<>();
        thumbIds.add(R.mipmap.thumb_1);
        thumbIds.add(R.mipmap.thumb_2);
        thumbIds.add(R.mipmap.thumb_3);

        themeNames = new ArrayList<>();
        themeNames.add(getResources().getString(R.string.first_theme));
        themeNames.add(getResources().getString(R.string.second_theme));
        themeNames.add(getResources().getString(R.string.third_theme));

        // ListPreferences is built from getActivity, which is attached during onCreateView.
        lockedThemeStore = new ListPreferences(this.getActivity());
        // Entries are appended to the stored list, so each call to onCreateView adds 0, 1 and 2 again and the
        // saved list grows with duplicates.
        lockedThemes = lockedThemeStore.getList("LOCKED_THEME");
        lockedThemes.add(0);
        lockedThemes.add(1);
        lockedThemes.add(2);
        lockedThemeStore.saveList("LOCKED_THEME", lockedThemes);

        themeList = view.findViewById(R.id.theme_recyecle);
        themeAdapter = new ThemeRecyclerAdapter(getActivity(), this, thumbIds, themeNames);
        // A span of 3 puts all three themes on one row.
        themeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        themeList.setAdapter(themeAdapter);

        return view;
    }

    @Override
    public void onResume() {
        // These overrides only call super.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty marker interface; any implementation can be passed to the constructor as the sheet's
     * listener.
     */
    public interface Callback {
    }

}
