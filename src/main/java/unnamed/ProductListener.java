package unnamed;

public interface ProductListener {
	void onError(String str);

	void onSuccess(BillingClientHolder billingClientHolder);
}
