/*
 * DatabaseAction that forwards its argument, together with the held JavaDataStorage, to one of two
 * static callbacks picked by kind. Kind 0 expects a CorruptionException and calls b; any other
 * kind expects a Context and calls a. An argument of the wrong type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

public final class StorageCallback implements DatabaseAction {
    public final int kind;
    public final JavaDataStorage storage;

    public StorageCallback(JavaDataStorage prefsDir, int i) {
        this.kind = i;
        this.storage = prefsDir;
    }

    @Override
    public final Object invoke(Object context) {
        switch (kind) {
            case 0:
                return JavaDataStorage.b(this.storage, (CorruptionException) context);
            default:
                return JavaDataStorage.a(this.storage, (Context) context);
        }
    }
}
