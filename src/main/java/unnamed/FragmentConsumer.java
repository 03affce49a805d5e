/*
 * Forwards one kind of change to a FragmentManager, with the kind chosen at construction. Kind 0
 * sends a Configuration to e, 1 sends an Integer to a, 2 sends a MultiWindowModeChangedInfo to d,
 * and any other kind sends a PictureInPictureModeChangedInfo to c.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentConsumer implements Consumer {
    public final FragmentManager manager;
    public final int kind;

    public FragmentConsumer(FragmentManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void accept(Object accept) {
        int i = this.kind;
        FragmentManager manager = this.manager;
        // Each case casts its argument, so a value of the wrong type for this kind throws
        // ClassCastException.
        switch (i) {
            case 0:
                FragmentManager.e(manager, (Configuration) accept);
                break;
            case 1:
                FragmentManager.a(manager, (Integer) accept);
                break;
            case 2:
                FragmentManager.d(manager, (MultiWindowModeChangedInfo) accept);
                break;
            default:
                FragmentManager.c(manager, (PictureInPictureModeChangedInfo) accept);
                break;
        }
    }
}
