package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Insets of the edge-to-edge quick reminder dialog: the top inset goes to the banner host (or to
 * the root when there is none), the sides and the larger of navigation bar and keyboard go to the
 * root, so the content sits above the keyboard.
 */
public final class InsetsApplier implements OnApplyWindowInsetsListener {
    public final ReminderEntryDialog dialog;

    public InsetsApplier(ReminderEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        ReminderEntryDialog dialog = this.dialog;
        dialog.topInset = bars.top;
        int top = dialog.topBannerHost == null ? bars.top : 0;
        view.setPadding(bars.left, top, bars.right, Math.max(bars.bottom, ime.bottom));
        dialog.placeBannerOnTop();
        return insets;
    }
}
