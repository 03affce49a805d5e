/*
 * Forwards each status code unchanged from the platform listener interface to the wrapped Chromium
 * listener.
 */
package unnamed;

import org.chromium.net.UrlRequest;

public final class StatusListenerWrapper implements android.net.http.UrlRequest.StatusListener {
  public final UrlRequest.StatusListener listener;

  public StatusListenerWrapper(UrlRequest.StatusListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onStatus(int i) {
    this.listener.onStatus(i);
  }
}
