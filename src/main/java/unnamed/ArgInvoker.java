/*
 * Holds a Serializable and an int and, when invoked, forwards them with the call argument to one
 * static helper chosen by kind. Kinds 0 and 1 go to SystemIdInfoDao_Impl and kinds 2 and 3 to
 * WorkSpecDao_Impl, each with a String and a SQLiteConnection. Any other kind goes to
 * AmbiguousColumnResolver with an ArrayList and a List.
 */
package unnamed;

import androidx.room.AmbiguousColumnResolver;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ArgInvoker
implements FilterOptions {
    public final int kind;
    public final int intArg;
    public final Serializable stringArg;

    public ArgInvoker(Serializable serializable, int n, int kind) {
        this.kind = kind;
        this.stringArg = serializable;
        this.intArg = n;
    }

    /**
     * This shorter constructor fixes kind at 2.
     */
    public ArgInvoker(int n, String string) {
        this.kind = 2;
        this.intArg = n;
        this.stringArg = string;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        int intArg = this.intArg;
        Serializable serializable = this.stringArg;
        // Each cast follows the kind, so a value of the wrong type for that kind throws
        // ClassCastException.
        switch (kind) {
            default:
                return AmbiguousColumnResolver.a((ArrayList)serializable, intArg, (List)object);
            case 3:
                return WorkSpecDao_Impl.A((String)serializable, intArg, (SQLiteConnection)object);
            case 2:
                return WorkSpecDao_Impl.f((String)serializable, intArg, (SQLiteConnection)object);
            case 1:
                return SystemIdInfoDao_Impl.d((String)serializable, intArg, (SQLiteConnection)object);
            case 0:
                return SystemIdInfoDao_Impl.a((String)serializable, intArg, (SQLiteConnection)object);
        }
    }
}
