/*
 * Each time insets are applied, copies inset measurements into MainActivity fields, then has the
 * activity apply its layout with them; the insets are returned unchanged.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.minedor.alarm.MainActivity;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public InsetsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        MainActivity mainActivity = this.activity;
        Insets systemBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets systemGestureInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemGestures());
        mainActivity.statusBarHeight = systemBarInsets.top;

        // Left or right gesture insets are taken as the signal; below API 29 (Q) hasNavBar is
        // always false.
        boolean systemGestureNavBar = systemGestureInsets.left > 0 || systemGestureInsets.right > 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemGestureNavBar) {
            mainActivity.hasNavBar = true;
        } else {
            mainActivity.hasNavBar = false;
        }
        // Example on API 30: a bar bottom of 48 with a gesture left of 30 gives navBarInset 0, and
        // with no side gesture insets it gives 48.
        mainActivity.navBarInset = mainActivity.hasNavBar ? 0 : systemBarInsets.bottom;
        mainActivity.contentOffset = systemGestureInsets.right;
        mainActivity.navBarHeight = Math.max(systemBarInsets.bottom, systemGestureInsets.bottom);
        // Runs only after every field above is set.
        mainActivity.applyLayout();
        return windowInsetsCompat;
    }
}
