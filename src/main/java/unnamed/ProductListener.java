package unnamed;

import com.android.billingclient.api.BillingClient;

/** Told by the billing manager (TypeUtils kind 2) once the store is connected, or why it is not. */
public interface ProductListener {
	void onError(String str);

	void onClientReady(BillingClient client);
}
