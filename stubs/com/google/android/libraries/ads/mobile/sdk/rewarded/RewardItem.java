package com.google.android.libraries.ads.mobile.sdk.rewarded;

/**
 * Stand-in for the reward description of the next-gen Google Mobile Ads SDK, which no package
 * registry serves: what kind of reward, and how much.
 */
public interface RewardItem {

    String getType();

    int getAmount();
}
