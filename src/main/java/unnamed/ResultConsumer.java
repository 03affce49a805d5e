/*
 * Reports a BillingResult to the request's BillingSession. Code 0, which is OK, goes to handleItem
 * with the first entry of a list built here that is never filled, so null is passed. Any other
 * code goes to handleError with the debug message.
 */
package unnamed;

import androidx.core.util.Consumer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

/** Answers a product query that could not be sent with its result alone, no product list. */
public final class ResultConsumer implements Consumer {
    public final ProductDetailsRequest request;

    public ResultConsumer(ProductDetailsRequest productDetailsRequest) {
        this.request = productDetailsRequest;
    }

    @Override
    public final void accept(Object obj) {
        BillingResult billingResult = (BillingResult) obj;
        ArrayList arrayList = new ArrayList<>();
        new ArrayList<>();
        BillingSession billingSession = this.request.callback;
        if (billingResult.getResponseCode() == 0) {
            if (arrayList.isEmpty()) {
                billingSession.handleItem(null);
                return;
            } else {
                billingSession.handleItem((ProductDetails) arrayList.get(0));
                return;
            }
        }
        billingSession.handleError(billingResult.getDebugMessage());
    }

}
