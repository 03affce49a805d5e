/*
 * WebView download listener that drops every download event: onDownloadStart has an empty body.
 */
package unnamed;

import android.webkit.DownloadListener;

public final class NoOpDownloadListener implements DownloadListener {
    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
    }
}
