package unnamed;

import android.view.textclassifier.TextClassifier;

/**
 * Library code (ads-sdk text-classifier outline) that R8 merged into ActivityWindowUtils; kept apart
 * because its library internals are not in this tree; not built.
 */
public abstract class ActivityWindowUtilsLibraryCases {

    /**
     * Disables text classification on the given view.
     */
    public static void disableTextClassifier(ads_mobile_sdk.cy0 view) {
        view.setTextClassifier(TextClassifier.NO_OP);
    }
}
