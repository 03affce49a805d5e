/*
 * Runs one database call chosen by kind, passing the stored int value and the argument: kinds 0, 1
 * and 2 use AutoClosingSupportSQLiteDatabase helpers on a SupportSQLiteDatabase, kind 4 and any
 * other kind use WorkSpecDao_Impl helpers on a SQLiteConnection, and kind 3 throws.
 */
package unnamed;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

public final class MultiFunction implements DatabaseAction {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the kind second, so new MultiFunction(5, 3) stores value 5 and
     * kind 3.
     */
    public MultiFunction(int number, int n) {
        this.kind = n;
        this.value = number;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            default: {
                return WorkSpecDao_Impl.C(this.value, (SQLiteConnection)arg);
            }
            case 4: {
                return WorkSpecDao_Impl.g(this.value, (SQLiteConnection)arg);
            }
            // Kind 3 unboxes the argument, so a null argument throws NullPointerException;
            // otherwise it throws IndexOutOfBoundsException naming value, and value 5 gives
            // "Collection doesn't contain element at index 5.".
            case 3: {
                Integer number = (Integer)arg;
                number.intValue();
                int n = this.value;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Collection doesn't contain element at index ");
                stringBuilder.append(n);
                stringBuilder.append(".");
                throw new IndexOutOfBoundsException(stringBuilder.toString());
            }
            case 2: {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.F(this.value, (SupportSQLiteDatabase)arg);
            }
            case 1: {
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.D(this.value, (SupportSQLiteDatabase)arg);
            }
            // Case 0 leaves the switch and reaches the w call below.
            case 0: 
        }
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.w(this.value, (SupportSQLiteDatabase)arg);
    }
}
