/*
 * Holds one parsed content URI for an external badges provider; concrete subclasses supply the
 * BadgeProvider methods.
 */
package unnamed;

import android.net.Uri;

public abstract class LauncherBadgesContract implements BadgeProvider {
    public static final Uri BADGES_URI = Uri.parse("content://com.yandex.launcher.badges_external");
}
