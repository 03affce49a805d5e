/*
 * Function object that passes its input, together with the stored database, to one of three static
 * RoomDatabase helpers, chosen by a selector fixed at construction.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomDatabaseInvoker implements FilterOptions {
    public final int selector;
    public final RoomDatabase database;

    public RoomDatabaseInvoker(RoomDatabase source, int selector) {
        this.selector = selector;
        this.database = source;
    }

    @Override
    public final Object invoke(Object mType) {
        int selector = this.selector;
        RoomDatabase database = this.database;
        // 0 and every value other than 1 expect a SupportSQLiteDatabase, 1 expects a
        // DatabaseConfiguration, and a wrong input type throws ClassCastException.
        switch(selector) {
            case 0:
                return RoomDatabase.b(database, (SupportSQLiteDatabase) mType);
            case 1:
                return RoomDatabase.c(database, (DatabaseConfiguration) mType);
            default:
                return RoomDatabase.a(database, (SupportSQLiteDatabase) mType);
        }
    }
}
