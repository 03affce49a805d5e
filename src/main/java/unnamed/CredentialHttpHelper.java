/*
 * Factory wrappers that construct a ClearCredentialStateException from a type and message, or a
 * platform HttpEngine.Builder for a context, along with two static methods whose bodies are empty.
 */
package unnamed;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.net.http.HttpEngine;

public abstract class CredentialHttpHelper {

  public static ClearCredentialStateException newClearCredentialStateException(String type,
      String message) {
    return new ClearCredentialStateException(type, message);
  }

  /**
   * The builder is returned unbuilt, so the caller configures it and then calls build() to get an
   * HttpEngine.
   */
  public static HttpEngine.Builder newHttpEngineBuilder(Context context) {
    return new HttpEngine.Builder(context);
  }

  public static void prepareState() {
  }

  public static void releaseState() {
  }
}
