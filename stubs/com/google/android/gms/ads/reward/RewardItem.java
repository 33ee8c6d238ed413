// Stand-in for the Google Mobile Ads SDK's RewardItem (the SDK is not served here; this app shows no ads).
package com.google.android.gms.ads.reward;

/**
 * Stand-in: the reward a rewarded video grants.
 */
public interface RewardItem {
    String getType();

    int getAmount();
}
