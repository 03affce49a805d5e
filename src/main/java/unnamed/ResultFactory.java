/*
 * Single-method interface that produces a FactoryResult from an n13 asset and an a2 response.
 */
package unnamed;

import ads_mobile_sdk.n13;

public interface ResultFactory {

  FactoryResult createResult(n13 asset, ads_mobile_sdk.a2 response);
}
