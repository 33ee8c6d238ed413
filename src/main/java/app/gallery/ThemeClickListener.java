/*
 * Handles a tap on a theme by recording the chosen theme name in ThemeSettings, then looking up
 * the position in the fragment's stored LOCKED_THEME list. Listed positions go on to image
 * picking, showing StartActivity's interstitial first if one is loaded and otherwise opening
 * PickImageActivity directly. Any other position opens a lock dialog whose WATCH button runs
 * ShowThemeSheetAction for this view and position. The adapter's listener must be a
 * ThemeBottomSheetFragment, and its callback a StartActivity.ThemeCallbackImpl, or the casts
 * throw.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.StartActivity;
import com.dortetra.sadlyricalvideomaker.gallery.activity.PickImageActivity;

import settings.ThemeSettings;
import callbacks.ThemeCallback;
import dialog.LockDialog;
import com.google.android.gms.ads.InterstitialAd;
import theme.picker.EmptyThemeAction;
import theme.picker.ShowThemeSheetAction;
import theme.picker.ThemeBottomSheetFragment;

public class ThemeClickListener implements View.OnClickListener {
    /**
     * Despite its name this holds the adapter, and only its listener is read.
     */
    public final ThemeRecyclerAdapter holder;
    public final int position;

    public ThemeClickListener(ThemeRecyclerAdapter themeRecyclerAdapter, int i) {
        this.holder = themeRecyclerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ThemeCallback host = this.holder.listener;
        int position = this.position;
        ThemeBottomSheetFragment fragment = (ThemeBottomSheetFragment) host;
        // Positions 0 to 7 map to THEME_1 to THEME_8, so position 2 gives THEME_3; any other
        // position leaves selectedTheme unchanged. The choice is stored before the lock check, so
        // it holds even when the lock dialog opens.
        switch (position) {
            case 0:
                ThemeSettings.selectedTheme = "THEME_1";
                break;
            case 1:
                ThemeSettings.selectedTheme = "THEME_2";
                break;
            case 2:
                ThemeSettings.selectedTheme = "THEME_3";
                break;
            case 3:
                ThemeSettings.selectedTheme = "THEME_4";
                break;
            case 4:
                ThemeSettings.selectedTheme = "THEME_5";
                break;
            case 5:
                ThemeSettings.selectedTheme = "THEME_6";
                break;
            case 6:
                ThemeSettings.selectedTheme = "THEME_7";
                break;
            case 7:
                ThemeSettings.selectedTheme = "THEME_8";
                break;
        }
        // Themes in the LOCKED_THEME list go on to image picking, the others show the lock dialog
        if (fragment.lockedThemeStore.getList("LOCKED_THEME").contains(position)) {
            ThemeBottomSheetFragment.Callback themeCallback = fragment.themeCallback;
            // Without a callback, nothing follows the theme choice.
            if (themeCallback != null) {
                StartActivity.ThemeCallbackImpl callback = (StartActivity.ThemeCallbackImpl) themeCallback;
                StartActivity activity = callback.activity;
                // Set for both branches below, before the ad or the picker opens.
                activity.pendingAction = 1;
                InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    callback.activity.interstitialAd.show();
                } else {
                    Intent intent = new Intent(callback.activity, PickImageActivity.class);
                    callback.activity.startActivity(intent);
                }
            }
        } else {
            LockDialog.Builder builder = new LockDialog.Builder(fragment.getActivity());
            fragment.lockDialogBuilder = builder;
            builder.iconRes = R.drawable.lock_unlock;
            builder.cancelable = true;
            builder.negativeText = "CANCEL";
            builder.positiveText = "WATCH";
            builder.positiveListener = new ShowThemeSheetAction(fragment, view, position);
            builder.negativeListener = new EmptyThemeAction(fragment);
            builder.show();
        }
    }
}
