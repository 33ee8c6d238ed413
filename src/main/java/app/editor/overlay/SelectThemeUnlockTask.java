package app.editor.overlay;

import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectThemeActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * @apiNote Acquaints new {@link action.Action} working to load a rewarded video ad that unlocks the selected theme of the given {@link SelectThemeActivity}.
 */
public class SelectThemeUnlockTask implements action.Action {

    public final SelectThemeActivity activity;
    public final View view;
    public final int position;

    public SelectThemeUnlockTask(SelectThemeActivity activity, View view, int position) {
        super();
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    @Override
    public void execute() {
        // The chosen view and position are stored first so the reward listener can unlock the
        // right theme once the ad pays out.
        activity.selectedView = this.view;
        activity.selectedPosition = this.position;
        // A fresh ad object replaces any earlier one on the activity each time this runs.
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        activity.rewardedAd = rewardedAd;
        String adUnitId = activity.getString(R.string.rewored_video);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest request = requestBuilder.build();
        // Load the rewarded ad; its result comes later, through the listener attached below.
        rewardedAd.loadAd(adUnitId, request);
        // Attach the activity's reward listener
        RewardedVideoAd loadedAd = activity.rewardedAd;
        RewardedVideoAdListener listener = activity.rewardListener;
        loadedAd.setRewardedVideoAdListener(listener);
        // The loading dialog cannot be cancelled by the user, so something else must dismiss it
        // when the ad finishes or fails.
        activity.loadingDialog = new util.ProgressDialogFragment();
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show(activity.getFragmentManager(), "");
    }
}
