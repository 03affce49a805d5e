/*
 * Rewarded-ad callback: the shown and closed hooks default to Unit.INSTANCE; onRewardEarned must
 * be implemented.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;

public interface RewardCallback {
   default Object onAdShown(AwaitScope scope) {
      return Unit.INSTANCE;
   }

   default Object onAdClosed(AwaitScope scope) {
      return Unit.INSTANCE;
   }

   Unit onRewardEarned(RewardItem rewardItem, AwaitScope scope);
}
