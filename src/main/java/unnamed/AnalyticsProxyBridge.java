/*
 * Adapts one AnalyticsDeferredProxy to three Firebase Crashlytics callback interfaces:
 * deferred-provider handling, analytics event logging and breadcrumb handler registration. Each
 * callback passes straight to a static method of AnalyticsDeferredProxy, with the held proxy as
 * first argument, and the bridge holds no state besides that proxy.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AnalyticsProxyBridge implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {

    private final AnalyticsDeferredProxy proxy;

    public AnalyticsProxyBridge(AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void handle(Provider provider) {
        AnalyticsDeferredProxy.a(proxy, provider);
    }

    @Override
    public void logEvent(String event, Bundle bundle) {
        AnalyticsDeferredProxy.b(proxy, event, bundle);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c(proxy, handler);
    }
}
