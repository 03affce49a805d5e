/*
 * One Comparator that serves two uses, picked by mode. Mode 0 hands byte arrays and a CborContext
 * target to Cbor.a. Any other mode hands MaterialButtons and a MaterialButtonGroup target to
 * MaterialButtonGroup.b.
 */
package unnamed;

import androidx.credentials.webauthn.Cbor;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class DispatchingComparator implements Comparator {
    public final int mode;
    public final Object target;

    public DispatchingComparator(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The casts run on each call, so a target or argument of the wrong type throws
        // ClassCastException at compare time, not at construction.
        switch (this.mode) {
            case 0:
                return Cbor.a((CborContext) this.target, (byte[]) obj, (byte[]) obj2);
            default:
                return MaterialButtonGroup.b((MaterialButtonGroup) this.target, (MaterialButton) obj, (MaterialButton) obj2);
        }
    }
}
