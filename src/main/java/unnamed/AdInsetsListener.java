/*
 * Each time insets are applied, the system bar insets are copied into AdActivityImpl's gaps and
 * the screen is laid out again; the insets are returned unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.minedor.alarm.ad.AdActivityImpl;

/**
 * Keeps AdActivityImpl's banner gaps equal to the system bar insets and lays the screen out again.
 */
public final class AdInsetsListener implements OnApplyWindowInsetsListener {
    public final AdActivityImpl activity;

    public AdInsetsListener(AdActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The top bar inset becomes the banner gap and the bottom inset the frame gap; a 24 px
        // status bar and 48 px navigation bar give 24 and 48.
        activity.bannerGap = systemBars.top;
        activity.frameBottomGap = systemBars.bottom;
        activity.updateLayout();
        return insets;
    }
}
