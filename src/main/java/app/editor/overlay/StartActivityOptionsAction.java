package app.editor.overlay;

import android.content.Intent;

import com.dortetra.sadlyricalvideomaker.activity.MyCreationActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import theme.ThemeSettings;

/**
 * @apiNote Acquaints new {@link t3.c_2} working to reload the interstitial ad and open the pending screen for the given {@link StartActivity}.
 */
public class StartActivityOptionsAction extends t3.c_2 {

    public final StartActivity activity;

    public StartActivityOptionsAction(StartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void o() {
        // The interstitial is reloaded before navigating so a fresh ad is ready for the next show.
        activity.interstitialAd.b(new t3.f_2(new t3.f_2.a()));
        Intent intent;
        // Action 0 also resets the theme name before picking images; action 1 keeps the current
        // theme.
        if (activity.pendingAction == 0) {
            ThemeSettings.themeName = "THEME_0";
            intent = new Intent(this.activity.getApplicationContext(), PickImageActivity.class);
        } else if (activity.pendingAction == 1) {
            intent = new Intent(this.activity.getApplicationContext(), PickImageActivity.class);
        } else {
            // Action 2 opens the creations screen; any other value navigates nowhere.
            if (activity.pendingAction == 2) {
                intent = new Intent(this.activity, MyCreationActivity.class);
                activity.startActivity(intent);
            }
            return;
        }

        activity.startActivity(intent);
    }

    @Override
    public void B() {
    }

    @Override
    public void A() {
    }
}
