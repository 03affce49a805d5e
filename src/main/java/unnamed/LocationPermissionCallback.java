package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Result of a location permission request made from the location explanation page of
 * PermissionDialog. Mode 1 (foreground): once granted on Android 10+, the agree button is turned
 * into the separate background request and the page scrolls to its explanation; otherwise the
 * dialog reports and closes. Mode 0 (background): the dialog reports and closes.
 */
public final class LocationPermissionCallback implements PermissionCallback {
    public final LocationPermissionClickListener listener;
    public final LinearLayout container;
    public final int index;
    public final ScrollView scrollView;
    public final TextView positiveButton;
    public final TextView negativeButton;
    public final int mode;

    public LocationPermissionCallback(LocationPermissionClickListener listener, LinearLayout container, int index,
                                      ScrollView scrollView, TextView positiveButton, TextView negativeButton, int mode) {
        this.listener = listener;
        this.container = container;
        this.index = index;
        this.scrollView = scrollView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.mode = mode;
    }

    @Override
    public void onResult(int result) {
        PermissionDialog dialog = (PermissionDialog) listener.owner;
        if (mode == 1 && result == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            positiveButton.setOnClickListener(new LocationPermissionClickListener(dialog, container, index, scrollView,
                    positiveButton, negativeButton, 0));
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            return;
        }
        dialog.proceed();
        dialog.dismiss();
    }
}
