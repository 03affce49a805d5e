package unnamed;

import ads_mobile_sdk.nn3;

public interface ObjectCallback {

  /**
   * Implementations receive a session and an AwaitScope and may return any result.
   */
  Object apply(nn3 session, AwaitScope coroutine);
}
