/*
 * Contract for fetching an ad through a continuation, which may fail with AdsException.
 */
package unnamed;

import ads_mobile_sdk.AdsException;

public interface AdFetcher {

	Object fetch(Continuation2 continuation) throws AdsException;
}
