/*
 * Static wrappers that keep newer Android API calls in one place: a GetTopicsRequest builder and
 * EditText handwriting delegation.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.widget.EditText;

public abstract class SdkCompatHelper {
    public static GetTopicsRequest.Builder createTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
