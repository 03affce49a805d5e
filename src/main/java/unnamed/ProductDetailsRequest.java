package unnamed;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.minedor.alarm.R;

import java.util.Collections;
import java.util.List;

/**
 * Queries the details of the app's one "inapp" product once the store is connected, and hands the
 * answer or the error to its BillingSession.
 */
public final class ProductDetailsRequest implements ProductListener, ProductDetailsResponseListener {
    public final BillingSession callback;

    public ProductDetailsRequest(BillingSession billingSession) {
        this.callback = billingSession;
    }

    /**
     * The product id is the string disable_ads_product_id, empty unless set: an empty id is refused
     * before the store is asked, and the refusal goes to ResultConsumer.
     */
    @Override
    public final void onClientReady(BillingClient client) {
        String productId = callback.activity.getString(R.string.disable_ads_product_id);
        QueryProductDetailsParams params;
        try {
            params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(TextUtils.isEmpty(productId) ? null : productId).setProductType("inapp").build())).build();
        } catch (IllegalArgumentException e) {
            new ResultConsumer(this).accept(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).setDebugMessage(e.getMessage()).build());
            return;
        }
        client.queryProductDetailsAsync(params, this);
    }

    @Override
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
