/*
 * Adapts the platform android.net.http HeaderBlock to Cronet's UrlResponseInfo.HeaderBlock. Both
 * getters forward to the wrapped block and return its list and map as they come.
 */
package unnamed;

import android.net.http.HeaderBlock;

import java.util.List;
import java.util.Map;

import org.chromium.net.UrlResponseInfo;

public final class HeaderBlockAdapter extends UrlResponseInfo.HeaderBlock {
    public final HeaderBlock delegate;

    public HeaderBlockAdapter(HeaderBlock headerBlock) {
        this.delegate = headerBlock;
    }

    @Override // org.chromium.net.UrlResponseInfo.HeaderBlock
    public final List getAsList() {
        return this.delegate.getAsList();
    }

    @Override // org.chromium.net.UrlResponseInfo.HeaderBlock
    public final Map getAsMap() {
        return this.delegate.getAsMap();
    }
}
