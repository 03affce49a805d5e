/*
 * Copies system insets into the ad dialog and then has it lay itself out again. The top inset
 * comes from the system bars; the bottom is the larger of the system-bar and gesture insets.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final AdDialog owner;

    public WindowInsetsListener(AdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets systemGesturesInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
        this.owner.topInset = systemBarsInsets.top;
        // For example, a 48 px navigation bar and a 60 px gesture area give 60.
        this.owner.bottomInset = Math.max(systemBarsInsets.bottom, systemGesturesInsets.bottom);
        owner.applyLayout();
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
