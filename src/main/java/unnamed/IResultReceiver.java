/*
 * Binder interface whose DESCRIPTOR replaces each '$' with '.', giving
 * android.support.v4.os.IResultReceiver.
 */
package unnamed;

import android.os.IInterface;

public interface IResultReceiver extends IInterface {

    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
