package theme.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;

import java.util.ArrayList;

import action.ActionHandler;
import app.gallery.ThemeRecyclerAdapter;
import listener.OnThemeClickListener;
import util.ListPreferences;
import util.ProgressDialogFragment;

/**
 * Bottom sheet that lists three themes in a three-column grid.
 */
public class ThemeBottomSheetFragment extends g5.e_2 implements OnThemeClickListener {

    public ArrayList<Integer> thumbIds;
    public ArrayList<String> themeNames;
    public RecyclerView themeList;
    public ThemeRecyclerAdapter themeAdapter;
    public ListPreferences lockedThemeStore;
    public ArrayList<Integer> lockedThemes = new ArrayList<>();
    public ActionHandler.Callback themeCallback;
    public ProgressDialogFragment progressDialog;
    public View anchorView;
    public Callback listener;

    public ThemeBottomSheetFragment(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
    }

    @Override
    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

        // thumbIds and themeNames must stay the same length and order; index i of each is one
        // theme.
        thumbIds = new ArrayList<>();
        thumbIds.add(R.mipmap.thumb_1);
        thumbIds.add(R.mipmap.thumb_2);
        thumbIds.add(R.mipmap.thumb_3);

        themeNames = new ArrayList<>();
        themeNames.add(z().getString(R.string.first_theme));
        themeNames.add(z().getString(R.string.second_theme));
        themeNames.add(z().getString(R.string.third_theme));

        lockedThemeStore = new ListPreferences(this.g());
        // Entries are appended to the stored list, so each call to Q adds 0, 1 and 2 again and the
        // saved list grows with duplicates.
        lockedThemes = lockedThemeStore.getIntList("LOCKED_THEME");
        lockedThemes.add(0);
        lockedThemes.add(1);
        lockedThemes.add(2);
        // Writes the enlarged list back under the same key it was read from.
        lockedThemeStore.putIntList("LOCKED_THEME", lockedThemes);

        themeList = (RecyclerView) view.findViewById(R.id.theme_recyecle);
        themeAdapter = new ThemeRecyclerAdapter(g(), this, thumbIds, themeNames);
        // Three columns, so the three themes fill one row.
        themeList.setLayoutManager(new GridLayoutManager(g(), 3));
        themeList.setAdapter(themeAdapter);

        return view;
    }

    @Override
    public void d0() {
        // These overrides only set H and do not call super.
        H = true;
    }

    @Override
    public void R() {
        H = true;
    }

    @Override
    public void Z() {
        H = true;
    }

    public interface Callback {
    }

}
