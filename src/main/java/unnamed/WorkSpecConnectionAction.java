/*
 * Runs one of two WorkSpecDao_Impl operations for a fixed WorkSpec on the SQLiteConnection passed
 * to invoke. Mode 0 calls b and every other mode calls t. The operation's result is returned
 * unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

public final class WorkSpecConnectionAction implements DatabaseAction {
    public final int mode;
   public final WorkSpecDao_Impl dao;
   public final WorkSpec spec;

    public WorkSpecConnectionAction(WorkSpecDao_Impl dao, WorkSpec spec, int mode) {
       this.mode = mode;
        this.dao = dao;
        this.spec = spec;
    }

    @Override
    public final Object invoke(Object argument) {
        int currentMode = this.mode;
        WorkSpec currentSpec = this.spec;
        WorkSpecDao_Impl currentDao = this.dao;
        // The argument must be a SQLiteConnection, or this cast throws ClassCastException.
        SQLiteConnection connection = (SQLiteConnection)argument;
        switch(currentMode) {
            case 0:
                return WorkSpecDao_Impl.b(currentDao, currentSpec, connection);
            default:
                return WorkSpecDao_Impl.t(currentDao, currentSpec, connection);
        }
    }
}
