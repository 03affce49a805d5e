/*
 * Adapts a prerender operation callback to a WebView ValueCallback. Each received value goes to
 * one of four WebViewProviderAdapter helpers picked by kind. Kinds 0 and 2 cast the value to Void,
 * while kind 1 and any other kind cast it to Throwable. The kind must therefore match what the
 * caller delivers.
 */
package unnamed;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;
import androidx.webkit.internal.WebViewProviderAdapter;

public final class PrerenderResultCallback implements ValueCallback {
    public final PrerenderOperationCallback callback;
    public final int kind;

    public PrerenderResultCallback(PrerenderOperationCallback prerenderOperationCallback, int i) {
        this.kind = i;
        this.callback = prerenderOperationCallback;
    }

    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                WebViewProviderAdapter.c(this.callback, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a(this.callback, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b(this.callback, (Void) obj);
                return;
            default:
                WebViewProviderAdapter.d(this.callback, (Throwable) obj);
                return;
        }
    }
}
