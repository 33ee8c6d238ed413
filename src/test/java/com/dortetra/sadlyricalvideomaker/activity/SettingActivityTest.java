/*
 * Checks that each tap on the all-caps row of Settings writes the flag through Preferences and
 * swaps the toggle image, reading both after every tap.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.dortetra.sadlyricalvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.Preferences;

/** Settings, as the square editor's settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void allCapsRowFlipsTheSavedPreferenceAndTheToggle() {
        Intent fromEditor = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, fromEditor).setup().get();
        ImageView toggle = settings.findViewById(R.id.img_all_cap);
        // A separate Preferences instance reads what was stored, so the asserts show that the tap
        // saved the value and did not only change the screen.
        Preferences editorsPreferences = new Preferences(RuntimeEnvironment.getApplication());
        assertFalse(editorsPreferences.isAllCaps());
        // getCreatedFromResId tells which drawable resource the toggle is showing.
        assertEquals(R.drawable.toggle1_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.lay1).performClick();
        assertTrue(editorsPreferences.isAllCaps());
        assertEquals(R.drawable.toggle1_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // A second tap turns both back off.
        settings.findViewById(R.id.lay1).performClick();
        assertFalse(editorsPreferences.isAllCaps());
        assertEquals(R.drawable.toggle1_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
