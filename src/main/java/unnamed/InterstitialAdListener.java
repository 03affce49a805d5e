package unnamed;

/**
 * Entry in the rewarded-interstitial tracker (SyncTracker)'s listener list: a change of that tracker's ad state is passed on to the
 * RewardedAdManager's own listeners. Entries for the same manager are equal, so the manager
 * registers only once.
 */
public final class InterstitialAdListener {
    public final RewardedAdManager ad;

    public InterstitialAdListener(RewardedAdManager ad) {
        this.ad = ad;
    }

    public final void onAdStateChanged() {
        ad.notifyListeners();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InterstitialAdListener && (((InterstitialAdListener) other).ad == ad);
    }

    @Override
    public int hashCode() {
        return ad.hashCode();
    }
}
