// Stand-in for the Google Mobile Ads SDK's MobileAds (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in: the SDK's entry point. It shows no ads. The rewarded video fails to load unless a
 * test has called {@link #setTestRewardedVideoFill(boolean)}; only then does it load and, when
 * shown, grant its reward.
 */
public class MobileAds {

    /** Set only by tests: whether rewarded videos load and reward. */
    private static boolean testRewardedVideoFill;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /** Test hook: makes rewarded videos load and grant a reward (true), or fail to load (false). */
    public static void setTestRewardedVideoFill(boolean fill) {
        testRewardedVideoFill = fill;
    }

    /** A rewarded video ad for context; a new one each call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // The SDK hands back one shared instance, but this makes a new one per call, so a listener
        // set on one is not seen by another.
        return new StandInRewardedVideoAd();
    }

    /** Fails to load with "no fill"; loads and rewards only under the test hook. */
    private static final class StandInRewardedVideoAd implements RewardedVideoAd {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            final boolean fill = testRewardedVideoFill;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = fill;
                    if (listener == null) {
                        return;
                    }
                    if (fill) {
                        listener.onRewardedVideoAdLoaded();
                    } else {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        /** Plays the (test) video at once: opened, started, completed, rewarded, closed. */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem() {
                        @Override
                        public String getType() {
                            return "reward";
                        }

                        @Override
                        public int getAmount() {
                            return 1;
                        }
                    });
                    listener.onRewardedVideoAdClosed();
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public RewardedVideoAdListener getRewardedVideoAdListener() {
            return listener;
        }

        @Override
        public void pause(Context context) {
        }

        @Override
        public void resume(Context context) {
        }

        @Override
        public void destroy(Context context) {
            listener = null;
            loaded = false;
        }
    }
}
