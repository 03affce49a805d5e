/*
 * Binds a string and a long to one of three WorkSpecDao_Impl static helpers, chosen by kind, and
 * runs that helper on the SQLiteConnection given to invoke.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

public final class SqliteQueryFunction implements FilterOptions {

    public final int kind;
    public final String id;
    public final long time;

    public SqliteQueryFunction(int i, String str, long j) {
        this.kind = i;
        this.time = j;
        this.id = str;
    }

    @Override // FilterOptions
    public final Object invoke(Object obj) {
        int i = this.kind;
        String str = this.id;
        long j = this.time;
        // The argument must be a SQLiteConnection, or this cast throws ClassCastException.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        switch (i) {
            case 0:
                return WorkSpecDao_Impl.s(str, j, sQLiteConnection);
            case 1:
                return WorkSpecDao_Impl.y(str, j, sQLiteConnection);
            // Any kind other than 0 or 1 reaches w.
            default:
                return WorkSpecDao_Impl.w(str, j, sQLiteConnection);
        }
    }
}
