// Stand-in for Google Mobile Ads, which is not served here: the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
