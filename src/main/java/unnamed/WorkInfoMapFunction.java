/*
 * Passes an ArrayMap, the captured DAO and the SQLite connection to a static RawWorkInfoDao_Impl
 * helper: e for kind 0 and a for any other kind. The helper's result is returned as is. The
 * argument must be an ArrayMap, or the cast throws.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

public final class WorkInfoMapFunction implements DatabaseAction {
    public final RawWorkInfoDao_Impl dao;
    public final SQLiteConnection connection;
    public final int kind;

    public WorkInfoMapFunction(RawWorkInfoDao_Impl dao, SQLiteConnection sQLiteConnection, int i) {
        this.kind = i;
        this.dao = dao;
        this.connection = sQLiteConnection;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return RawWorkInfoDao_Impl.e(this.dao, this.connection, (ArrayMap) obj);
            default:
                return RawWorkInfoDao_Impl.a(this.dao, this.connection, (ArrayMap) obj);
        }
    }
}
