package unnamed;

/**
 * Tells a banner's load callback on the main thread that an ad was loaded or refreshed (kind 1,
 * posted by MultiCallbackHandler.onAdLoaded and BannerRefreshCallback.onAdRefreshed).
 */
public final class AdCallbackRunnable implements Runnable {
    public final AdLoadCallback3 callback;
    public final int kind;

    public AdCallbackRunnable(AdLoadCallback3 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.onAdLoaded2();
    }
}
