package com.google.android.libraries.ads.mobile.sdk.rewarded;

/**
 * Stand-in for the reward listener of the next-gen Google Mobile Ads SDK, which no package
 * registry serves. No rewarded ad is ever shown in this build, so it is never called and no
 * reward is ever granted.
 */
public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem reward);
}
