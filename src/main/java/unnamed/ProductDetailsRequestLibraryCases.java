package unnamed;

import com.google.android.gms.internal.play_billing.zzca;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Library code (Play Billing QueryProductDetailsParams building and the BillingClient product-details
 * call, inlined by R8 into the app's billing-ready callback) that R8 merged into ProductDetailsRequest;
 * kept apart because its library internals are not in this tree; not built.
 * What the app did here: query the details of its one "inapp" product, with a new
 * ProductDetailsRequest(callback) as the result listener.
 */
final class ProductDetailsRequestLibraryCases {
    public final BillingSession callback;

    ProductDetailsRequestLibraryCases(BillingSession billingSession) {
        this.callback = billingSession;
    }

    @Override // unnamed.ProductListener
    public final void launchQuery(BillingClientHolder billingClientHolder) {
        ArrayList<ProductItem> arrayList = new ArrayList();
        arrayList.add(new ProductItem());
        BillingQueryHolder billingQueryHolder = new BillingQueryHolder();
        if (arrayList.isEmpty()) {
            ExceptionAndCodecHelper.throwIllegalArgument("Product list cannot be empty.");
        } else {
            HashSet hashSet = new HashSet();
            for (ProductItem productItem : arrayList) {
                productItem.getClass();
                hashSet.add("inapp");
            }
            if (hashSet.size() > 1) {
                ExceptionAndCodecHelper.throwIllegalArgument("All products should be of the same product type.");
            } else {
                if ((billingQueryHolder.query = zzca.zzj(arrayList)) != null) {
                    BillingQueryHolder billingQueryHolder2 = new BillingQueryHolder();
                    billingQueryHolder2.query = billingQueryHolder.query;
                    billingClientHolder.queryProducts(billingQueryHolder2, new ProductDetailsRequest(this.callback));
                    return;
                }
                ExceptionAndCodecHelper.throwIllegalArgument("Product list must be set to a non empty list.");
            }
        }
    }
}
