/*
 * Creates SQLite cursors for one of two query kinds, chosen by the tag. Tag 0 passes the stored
 * SupportSQLiteQuery to FrameworkSQLiteDatabase.q, and any other tag passes the stored
 * QueryCursorFunction to FrameworkSQLiteDatabase.j. Each call forwards all four cursor arguments.
 * The stored object must match its tag, or newCursor fails with ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class SwitchCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int loadWithTransformers;
    public final Object sourceBoundTransformer;

    public SwitchCursorFactory(Object obj, int i) {
        this.loadWithTransformers = i;
        this.sourceBoundTransformer = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        switch (this.loadWithTransformers) {
            case 0:
                return FrameworkSQLiteDatabase.q((SupportSQLiteQuery) this.sourceBoundTransformer, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
            default:
                return FrameworkSQLiteDatabase.j((QueryCursorFunction) this.sourceBoundTransformer, sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
