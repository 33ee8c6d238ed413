/*
 * Adapts the callbacks of AdEventListenerBase onto the delegates passed to the constructor.
 * Clicks, native, banner, video, reward, lifecycle and named events each go to the delegate that
 * owns them, and the other callbacks have empty bodies. The error callbacks share one path: they
 * wrap their details in an AdErrorInfo and report it as ErrorCode.MEDIATION_SHOW_ERROR. onStop and
 * onDestroy share LifecycleState.stopNotified under that object's lock, so once either has sent
 * onStopped, later onStop calls do not send it again.
 */
package ads;

import a4.PaidEventType;
import android.os.Bundle;
import t3.LifecycleEvents;

public class AdEventHandler extends AdEventListenerBase {

  public final ClickNotifier clickNotifier;
  public final BannerDelegate bannerDelegate;
  public final InterstitialDelegate interstitialDelegate;
  public final NativeDelegate nativeDelegate;
  public final EventSink eventSink;
  public final RewardDelegate rewardDelegate;
  public final LifecycleState lifecycleState;
  public final VideoDelegate videoDelegate;
  public final ErrorReporter errorReporter;

  public AdEventHandler(
      ClickNotifier clickNotifier,
      BannerDelegate bannerDelegate,
      InterstitialDelegate interstitialDelegate,
      NativeDelegate nativeDelegate,
      EventSink eventSink,
      RewardDelegate rewardDelegate,
      LifecycleState lifecycleState,
      VideoDelegate videoDelegate,
      ErrorReporter errorReporter) {
    this.clickNotifier = clickNotifier;
    this.bannerDelegate = bannerDelegate;
    this.interstitialDelegate = interstitialDelegate;
    this.nativeDelegate = nativeDelegate;
    this.eventSink = eventSink;
    this.rewardDelegate = rewardDelegate;
    this.lifecycleState = lifecycleState;
    this.videoDelegate = videoDelegate;
    this.errorReporter = errorReporter;
  }

  @Override
  public final void onAdClicked() {
    clickNotifier.dispatch(AdClickListener::onAdClicked);
  }

  @Override
  public final void onNativeAdEvent() {
    nativeDelegate.dispatch(NativeAdListener::handleNativeAdEvent);
  }

  @Override
  public void onRestart() {
    lifecycleState.dispatch(LifecycleEvents.Listener::onRestarted);
  }

  @Override
  public void onBannerEvent() {
    // The banner delegate is notified before the video listeners get onVideoEvent.
    bannerDelegate.notifyBanner();
    videoDelegate.dispatch(VideoListener::onVideoEvent);
  }

  @Override
  public final void onPaidEvent() {
    // Every paid event is recorded with PaidEventType.OTHER, since the callback carries no type.
    rewardDelegate.recordPaidEvent(PaidEventType.OTHER);
  }

  @Override
  public final void onRequested(int e) {}

  @Override
  public final void onResume() {
    interstitialDelegate.dispatch(ResumeListener::handleResume);
  }

  @Override
  public final void onStart() {
    lifecycleState.dispatch(LifecycleEvents.Listener::onStarted);
  }

  @Override
  public final void onPause() {
    // Pause notifies the reward delegate first, then the video listeners.
    rewardDelegate.notifyPaused();
    videoDelegate.dispatch(VideoListener::onVideoPaused);
  }

  @Override
  public final void onStop() {
    LifecycleState lifecycleState = this.lifecycleState;
    // Locking the shared LifecycleState, the same monitor onDestroy uses, makes the check and set
    // of stopNotified one step, so two threads cannot both forward onStopped.
    synchronized (lifecycleState) {
      // The stop event is only forwarded once.
      if (!lifecycleState.stopNotified) {
        lifecycleState.dispatch(LifecycleEvents.Listener::onStopped);
        lifecycleState.stopNotified = true;
      }
      // This dispatch runs on every onStop, whether or not the stop event was forwarded this time.
      lifecycleState.dispatch(Object::getClass);
    }
  }

  @Override
  public void onDestroy() {
    LifecycleState lifecycleState = this.lifecycleState;
    // onDestroy forwards onStopped without checking stopNotified, so it can follow an earlier
    // onStop; setting the flag keeps any later onStop from forwarding it again.
    synchronized (lifecycleState) {
      lifecycleState.dispatch(LifecycleEvents.Listener::onStopped);
      lifecycleState.stopNotified = true;
    }
  }

  @Override
  public final void onLoadError(AdErrorInfo info) {}

  @Override
  public final void onFailed(int i, String s) {}

  @Override
  public final void onSaveState(Bundle bundle) {}

  @Override
  public final void onShowErrorInfo(AdErrorInfo info) {
    errorReporter.report(y3.AdUtils.buildError(ErrorCode.MEDIATION_SHOW_ERROR, info));
  }

  @Override
  public final void onNotify(AdPayload payload, String s) {}

  @Override
  public final void onEvent(String name, String value) {
    // Name and value are passed to the sink unchanged.
    eventSink.recordEvent(name, value);
  }

  @Override
  public void onPrepared(PreparedInfo info) {}

  @Override
  public void onReward(RewardInfo info) {}

  @Override
  public void onCompleted() {}

  @Override
  @Deprecated
  public final void onErrorCode(int errorCode) {
    // The deprecated code-only form wraps the bare code with domain "undefined" and no further
    // details, then reports it the same way onShowErrorInfo does.
    AdErrorInfo info =
        new AdErrorInfo(/* errorCode= */ errorCode, /* errorMessage= */ "", /* domain= */ "undefined", null, null);

    errorReporter.report(y3.AdUtils.buildError(ErrorCode.MEDIATION_SHOW_ERROR, info));
  }

  @Override
  public final void onErrorMessage(String message) {
    // The message-only form uses error code 0 and domain "undefined", and is reported under the
    // same MEDIATION_SHOW_ERROR code.
    AdErrorInfo info =
        new AdErrorInfo(
            /* errorCode= */ 0, /* errorMessage= */ message, /* domain= */ "undefined", null, null);

    errorReporter.report(y3.AdUtils.buildError(ErrorCode.MEDIATION_SHOW_ERROR, info));
  }

  @Override
  public final void onReceived(String s) {}

  @Override
  public final void onResult(ResultInfo result) {}
}
