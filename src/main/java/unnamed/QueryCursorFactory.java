/*
 * Adapts a SupportSQLiteQuery to a four-argument function. The framework database calls it to
 * build a cursor, and it passes the casts of database, driver, edit table and SQLiteQuery,
 * together with the stored query, to FrameworkSQLiteDatabase.t.
 */
package unnamed;

import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class QueryCursorFactory implements QuadFunction {
    public final SupportSQLiteQuery query;

    public QueryCursorFactory(SupportSQLiteQuery supportSQLiteQuery) {
        this.query = supportSQLiteQuery;
    }

    @Override
    public final Object invoke(Object database, Object driver, Object editTable, Object sqliteQuery) {
        // An argument of any other type throws ClassCastException.
        return FrameworkSQLiteDatabase.t(this.query, (SQLiteDatabase) database, (SQLiteCursorDriver) driver, (String) editTable, (SQLiteQuery) sqliteQuery);
    }
}
