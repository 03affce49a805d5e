/*
 * Runs one of two WorkTagDao_Impl queries with the stored name on the SQLiteConnection it
 * receives: index 0 calls d and any other index calls b.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkTagDao_Impl;

public final class ConnectionFunction implements DatabaseAction {
  public final int index;
  public final String name;

  public ConnectionFunction(String name, int id) {
    this.index = id;
    this.name = name;
  }

  public final Object invoke(Object _connection) {
    int index = this.index;
    String name = this.name;

    // The argument must be a SQLiteConnection, or the cast throws.
    SQLiteConnection _connection2 = (SQLiteConnection) _connection;
    switch (index) {
        case 0:
            return WorkTagDao_Impl.d(name, _connection2);
  
        default:
            return WorkTagDao_Impl.b(name, _connection2);
        }
  }
}
