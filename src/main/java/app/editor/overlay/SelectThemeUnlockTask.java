package app.editor.overlay;

import android.os.RemoteException;
import android.view.View;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.activity.SelectThemeActivity;

import ads.dl2;
import ads.el2;
import ads.ih;
import ads.mo2;
import ads.po2;
import ads.rh;
import ads.to2;
import ads.uh;
import ads.wh;

/**
 * @apiNote Acquaints new {@link p7.b} working to load a rewarded video ad that unlocks the selected theme of the given {@link SelectThemeActivity}.
 */
public class SelectThemeUnlockTask implements p7.b {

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
    public void a() {
        // The chosen view and position are stored first so the reward listener can unlock the
        // right theme once the ad pays out.
        activity.selectedView = this.view;
        activity.selectedPosition = this.position;
        // A fresh ad object replaces any earlier one on the activity each time this runs.
        wh rewardedAd = to2.d().a(activity);
        activity.rewardedAd = rewardedAd;
        String adUnitId = activity.getString(R.string.rewored_video);
        po2 requestBuilder = new po2();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        mo2 request = new mo2(requestBuilder);
        // Load the rewarded ad
        synchronized (rewardedAd.c) {
            ih remoteAd = rewardedAd.a;
            if (remoteAd != null) {
                try {
                    dl2 requestParcel = el2.a(rewardedAd.b, request);
                    remoteAd.w6(new uh(requestParcel, adUnitId));
                } catch (RemoteException e) {
                    // A remote failure is only logged, so the loading dialog below still appears.
                    y3.a.T1("#007 Could not call remote method.", e);
                }
            }
        }
        // Attach the activity's reward listener
        wh loadedAd = activity.rewardedAd;
        i4.b listener = activity.rewardListener;
        // The listener is stored on the wrapper even when the remote object is null, and passed on
        // only when it exists.
        synchronized (loadedAd.c) {
            rh listenerWrapper = loadedAd.d;
            listenerWrapper.e = listener;
            ih remoteAd = loadedAd.a;
            if (remoteAd != null) {
                try {
                    remoteAd.K(listenerWrapper);
                } catch (RemoteException e) {
                    y3.a.T1("#007 Could not call remote method.", e);
                }
            }
        }
        // The loading dialog cannot be cancelled by the user, so something else must dismiss it
        // when the ad finishes or fails.
        activity.loadingDialog = new o7.a();
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show(activity.getFragmentManager(), "");
    }
}
