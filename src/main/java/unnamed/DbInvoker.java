/*
 * Calls one of three static helpers with the stored long argument, chosen by kind, after casting
 * the input to the type that helper expects.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

public final class DbInvoker implements DatabaseAction {
    public final int kind;
    public final long argument;

    public DbInvoker(long argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.q(this.argument, (SupportSQLiteDatabase)o);
            }
            case 1: {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.v(this.argument, (SupportSQLiteDatabase)o);
            }
            // Any kind other than 0 or 1 ends up here and needs an SQLiteConnection. Passing a
            // SupportSQLiteDatabase throws ClassCastException.
            default: {
                return WorkSpecDao_Impl.I(this.argument, (SQLiteConnection)o);
            }
        }
    }
}
