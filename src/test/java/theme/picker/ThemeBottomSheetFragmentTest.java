/*
 * Robolectric tests of the theme sheet opened from the home screen's portrait tile and of the song
 * screen that follows it. The first test shows the sheet, re-creates the activity and looks for
 * the sheet among the new instance's fragments. The second test picks each of the three themes in
 * turn. For each one it checks the cell's image and label, the stored choice and the start of the
 * gallery screen. It then builds a song screen whose OK must open the matching editor. The static
 * ThemeSettings.selectedTheme is the only link between the sheet tap and the song screen's choice
 * of editor.
 */
package theme.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectLyricsActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import settings.ThemeSettings;

/** The portrait tile's sheet of three themes, and the song screen's OK opening the chosen theme's editor. */
@RunWith(RobolectricTestRunner.class)
public class ThemeBottomSheetFragmentTest {

    /** A shown sheet comes back when the home screen is re-created, as on rotation. */
    @Test
    public void shownSheetSurvivesRotation() {
        // Both storage permissions are granted before the activity is built, so any permission
        // check during setup finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class).setup();
        home.get().findViewById(R.id.potrait_video).performClick();
        // A dialog fragment's show is committed asynchronously, so the looper is drained to attach
        // the sheet before the recreate.
        ShadowLooper.idleMainLooper();
        // Destroys and rebuilds the activity through its saved state, which is how the fragment
        // manager restores the sheet.
        home.recreate();
        ShadowLooper.idleMainLooper();
        // After recreate, home.get() returns the new activity instance, so this checks the
        // restored fragments rather than the old ones.
        assertTrue(home.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThemeBottomSheetFragment));
    }

    @Test
    public void eachThemeIsRecordedAndLeadsToItsEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media data source reports a 30000 ms duration and no preparation delay, so a
        // player created by these screens can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Index i pairs sheet position i with the editor of theme i+1.
        Class<?>[] editors = {VideoEditorActivityTheme1.class, VideoEditorActivityTheme2.class, VideoEditorActivityTheme3.class};
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.potrait_video).performClick();
            ShadowLooper.idleMainLooper();
            // findFirst().get() throws when no sheet is attached, which makes a missing sheet fail
            // the test.
            RecyclerView themes = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ThemeBottomSheetFragment).findFirst().get().getView().findViewById(R.id.theme_recyecle);
            assertEquals(3, themes.getAdapter().getItemCount());
            // This gives null for a cell that has not been laid out, so all three cells must be
            // laid out inside the sheet.
            RecyclerView.ViewHolder cell = themes.findViewHolderForAdapterPosition(i);
            assertNotNull(((ImageView) cell.itemView.findViewById(R.id.imageView1)).getDrawable());
            assertEquals("Theme " + (i + 1), ((TextView) cell.itemView.findViewById(R.id.theme_name)).getText().toString());
            cell.itemView.findViewById(R.id.theme_liner).performClick();
            // For example, i = 0 taps "Theme 1" and must store "THEME_1".
            assertEquals("THEME_" + (i + 1), ThemeSettings.selectedTheme);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own tap.
            assertEquals(PickImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Dismissing every sheet lets the next pass's findFirst find the newly shown sheet
            // instead of a stale one.
            home.getSupportFragmentManager().getFragments().forEach(f -> { if (f instanceof ThemeBottomSheetFragment) ((ThemeBottomSheetFragment) f).dismiss(); });
            ShadowLooper.idleMainLooper();

            // The song screen's OK (no interstitial loaded) opens the recorded theme's editor.
            SelectLyricsActivity songs = Robolectric.buildActivity(SelectLyricsActivity.class).setup().get();
            // The static call shows the song dialog, which getLatestDialog then finds.
            SelectLyricsActivity.showSelectedSong("Song");
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            Intent next = shadowOf(songs).getNextStartedActivity();
            // The editor started here depends only on the theme stored at the tap above.
            assertEquals(editors[i].getName(), next.getComponent().getClassName());
        }
    }
}
