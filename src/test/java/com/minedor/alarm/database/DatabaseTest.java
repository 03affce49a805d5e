package com.minedor.alarm.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.minedor.alarm.MainApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reflective SQLite layer: schema from the N_ fields, round trips, upgrades, quoting. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private DatabaseHelper database;

    @Before
    public void open() {
        MainApplication.initPreferences(RuntimeEnvironment.getApplication());
        database = DatabaseHelper.getInstance();
    }

    /** The database is a process-wide singleton; each test's app data starts a new one. */
    @After
    public void closeDatabase() {
        DatabaseHelper.getInstance().closeConnection();
    }

    private Set<String> columns(String table) {
        Set<String> names = new HashSet<>();
        // table_info yields one row per column, with the column's name in "name"; the table name
        // is spliced in unquoted.
        Cursor cursor = database.execCursorQuery("PRAGMA table_info(" + table + ")");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }

    private static Set<String> fields(Class<?> table) {
        Set<String> names = new HashSet<>();
        // getFields sees only public fields, inherited ones included; static N_ fields are left
        // out because they have no column.
        for (Field field : table.getFields()) {
            if (field.getName().startsWith("N_") && !Modifier.isStatic(field.getModifiers())) names.add(field.getName());
        }
        return names;
    }

    @Test
    public void everyTableHasOneColumnPerPublicNField() {
        // Only nested classes named T_ count, and each maps to a table with the same simple name.
        for (Class<?> table : Tables.class.getDeclaredClasses()) {
            if (table.getSimpleName().startsWith("T_")) {
                assertEquals(table.getSimpleName(), fields(table), columns(table.getSimpleName()));
            }
        }
    }

    @Test
    public void aSavedRowLoadsBackWithEveryFieldType() {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_ID = "r1";
        // The apostrophe also checks that quoting survives the round trip.
        reminder.N_TITLE = "it's done";
        reminder.N_NOTIFICATION_ID = 42;
        // The value lies beyond int range, so any truncation to int would show.
        reminder.N_TIME = 1_700_000_000_000L;
        reminder.N_IMPORTANT = true;
        reminder.N_LAT = 52.5;
        database.insertValue(reminder);

        Tables.T_REMINDER loaded = database.getItem(Tables.T_REMINDER.class, "r1");
        assertEquals("it's done", loaded.N_TITLE);
        assertEquals(42, loaded.N_NOTIFICATION_ID);
        assertEquals(1_700_000_000_000L, loaded.N_TIME);
        assertTrue(loaded.N_IMPORTANT);
        assertEquals(52.5, loaded.N_LAT, 0);
    }

    @Test
    public void anUpgradeAddsTheColumnsThatATableLacks() {
        // Rebuilds T_CARD with only two of its columns, leaving the rest for updateDataBase to
        // add.
        database.execSimpleQuery("DROP TABLE T_CARD");
        database.execSimpleQuery("CREATE TABLE T_CARD (N_ID TEXT PRIMARY KEY, N_TITLE TEXT)");
        database.updateDataBase();
        assertEquals(fields(Tables.T_CARD.class), columns("T_CARD"));
    }

    @Test
    public void quotesMakesAnSqlStringLiteral() {
        assertEquals("'it''s'", Tables.quotes("it's"));
        // null becomes the empty literal rather than NULL.
        assertEquals("''", Tables.quotes(null));
    }
}
