/*
 * Runs the screen change that waits behind the interstitial ad. When the ad closes, it requests
 * the next ad and then opens the screen chosen by the activity's pendingAction.
 */
package app.editor.overlay;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import com.dortetra.sadlyricalvideomaker.activity.MyCreationActivity;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import settings.ThemeSettings;

/**
 * @apiNote Acquaints new {@link AdListener} working to reload the interstitial ad and open the pending screen for the given {@link StartActivity}.
 */
public class StartActivityOptionsAction extends AdListener {

    public final StartActivity activity;

    public StartActivityOptionsAction(StartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // A new ad is requested at once so one can be ready for the next action.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        Intent intent;
        // Value 0 first resets the selected theme to THEME_0 and then opens image picking. Value 1
        // opens image picking with the theme left as set, 2 opens the creations screen, and any
        // other value opens nothing.
        if (activity.pendingAction == 0) {
            ThemeSettings.selectedTheme = "THEME_0";
            intent = new Intent(this.activity.getApplicationContext(), PickImageActivity.class);
        } else if (activity.pendingAction == 1) {
            intent = new Intent(this.activity.getApplicationContext(), PickImageActivity.class);
        } else {
            if (activity.pendingAction == 2) {
                // This branch starts its own activity and returns, so only cases 0 and 1 reach the
                // shared startActivity call below.
                intent = new Intent(this.activity, MyCreationActivity.class);
                activity.startActivity(intent);
            }
            return;
        }

        activity.startActivity(intent);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }
}
