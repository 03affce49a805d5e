/*
 * When an ad activity is created, sets a new empty LinearLayout as its content view and then lets
 * the subclass fill that layout through setupLayout.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public abstract class LayoutAdActivity implements AdActivityCallbacks {
    @Override
    public final void onAdActivityCreated(AdActivity adActivity) {
        LinearLayout linearLayout = new LinearLayout(adActivity);
        adActivity.setContentView(linearLayout);
        setupLayout(adActivity, linearLayout);
    }

    public abstract void setupLayout(AdActivity adActivity, LinearLayout linearLayout);
}
