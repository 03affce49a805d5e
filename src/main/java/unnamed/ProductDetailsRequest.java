package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Result listener of the query for the app's in-app product details; hands the answer or the
 * error to its BillingSession. The query itself was Play Billing code that R8 inlined here
 * (launchQuery); it is kept apart in ProductDetailsRequestLibraryCases.
 */
public final class ProductDetailsRequest implements ProductDetailsResponseListener {
    public final BillingSession callback;

    public ProductDetailsRequest(BillingSession billingSession) {
        this.callback = billingSession;
    }

    public final void onError(String str) {
        this.callback.reportError(str);
    }

    /**
     * Response code 0 is success and hands the first product details, or null when there are none,
     * to handleItem. Any other code passes the debug message to handleError.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        if (billingResult.getResponseCode() == 0) {
            this.callback.handleItem(list == null || list.isEmpty() ? null : list.get(0));
            return;
        }
        this.callback.handleError(billingResult.getDebugMessage());
    }
}
