/*
 * Runs one of two render-process client callbacks for a web view, chosen by kind. Kind 0 calls
 * WebViewRenderProcessClientAdapter.b and any other value calls a, each with the stored client,
 * view and process.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessClientAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

public final class WebViewRenderProcessRunnable implements Runnable {
    public final int kind;
    public final WebView view;
    public final WebViewRenderProcessClient client;
    public final WebViewRenderProcess process;

    /**
     * All arguments are captured so run can deliver them later, on whatever thread runs it.
     */
    public WebViewRenderProcessRunnable(WebViewRenderProcessClient client, WebView view, WebViewRenderProcessImpl webViewRenderProcessImpl, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.process = webViewRenderProcessImpl;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WebView view = this.view;
                WebViewRenderProcess process = this.process;
                WebViewRenderProcessClientAdapter.b(client, view, process);
                break;
            }
            default: {
                WebView view = this.view;
                WebViewRenderProcess process = this.process;
                WebViewRenderProcessClientAdapter.a(client, view, process);
            }
        }

    }
}
