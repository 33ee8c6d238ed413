// Stand-in for the ad SDK's internal type: the callbacks a mediation ad reports through.
package ads;

import android.os.Bundle;

public abstract class AdEventListenerBase {
    public abstract void onAdClicked();

    public abstract void onNativeAdEvent();

    public abstract void onRestart();

    public abstract void onBannerEvent();

    public abstract void onPaidEvent();

    public abstract void onRequested(int e);

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onLoadError(AdErrorInfo info);

    public abstract void onFailed(int i, String s);

    public abstract void onSaveState(Bundle bundle);

    public abstract void onShowErrorInfo(AdErrorInfo info);

    public abstract void onNotify(AdPayload payload, String s);

    public abstract void onEvent(String name, String value);

    public abstract void onPrepared(PreparedInfo info);

    public abstract void onReward(RewardInfo info);

    public abstract void onCompleted();

    @Deprecated
    public abstract void onErrorCode(int errorCode);

    public abstract void onErrorMessage(String message);

    public abstract void onReceived(String s);

    public abstract void onResult(ResultInfo result);
}
