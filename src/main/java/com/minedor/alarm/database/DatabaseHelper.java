/*
 * Maps the public fields of the nested classes in Tables onto SQLite tables, creating and indexing
 * them, adding missing columns, and reading and writing rows by reflection. The process-wide
 * instance opens the database file at the path from Nklib.func7, creates the schema when T_TIMER
 * is absent, and adds columns once the stored version is below DATA_BASE_VERSION. Only classes
 * named with "T_" become tables, and only fields named with "N_" become columns, with N_ID as the
 * primary key. Writes bind values through a compiled statement; reads copy cursor columns back
 * into fields whose name matches a column.
 */
package com.minedor.alarm.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.minedor.alarm.MainApplication;
import com.minedor.nativefunc.Nklib;

import java.lang.reflect.Field;
import java.util.HashMap;

public class DatabaseHelper
{
	/**
	 * Kept in SharedPreferences under "database_version"; raising it makes the next construction
	 * run updateDataBase once.
	 */
	public static final int DATA_BASE_VERSION = 71;// database version
	public static final String DATABASE_PREFERENCE = "com.minedor.alarm.database";

	private static DatabaseHelper instance;

	/**
	 * Codes returned by getHashTypes, keyed by a field's simple Java type name, that choose the
	 * cursor getter or statement binder.
	 */
	private final int TYPE_STRING = 0;
	private final int TYPE_BOOLEAN = 1;
	private final int TYPE_LONG = 2;
	private final int TYPE_INT = 3;
	private final int TYPE_FLOAT = 4;
	private final int TYPE_DOUBLE = 5;
	private final int TYPE_BLOB = 6;

	private final SharedPreferences preferences;

	private SQLiteDatabase database ;
	private final String path;

	private DatabaseHelper()
	{
		this(MainApplication.getAppContext());
	}

	private DatabaseHelper(Context context)
	{
		preferences = context.getApplicationContext().getSharedPreferences(DATABASE_PREFERENCE, Context.MODE_PRIVATE);
		path = Nklib.func7(MainApplication.getAppContext());
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
		// A new database file gets its schema here; an existing one (T_TIMER present) is left as is.
		createTables(false);
		// A missing key reads as 55, so a first run (55 < 71) still goes through updateDataBase
		// and then stores 71; later runs skip it.
		int currentVersion = preferences.getInt("database_version", 55);
		if ( currentVersion  < DATA_BASE_VERSION)
			updateDataBase();
	}

	/**
	 * Java simple type name to SQLite column type; int and long both give INTEGER, float and
	 * double both give REAL, and any other type gives an empty string, so the column is declared
	 * with no type.
	 */
	private String convertTypeSQL(String type)
	{
		if (type.equals("String"))
			return "TEXT";
		if (type.equals("int"))
			return "INTEGER";
		if (type.equals("boolean"))
			return "BOOLEAN";
		if (type.equals("float"))
			return "REAL";
		if (type.equals("double"))
			return "REAL";
		if (type.equals("long"))
			return "INTEGER";
		if (type.equals("byte[]"))
			return "BLOB";
		return "";
	}

	/**
	 * Builds one object from the cursor's current row, filling each public field whose name is a
	 * column; the caller positions and closes the cursor. Any reflection or cursor failure is
	 * printed and yields null.
	 */
	private <T extends Tables.A_OBJECT> T createFromCursor(Cursor cursor, Class<T> class1)
	{
		try
		{
			T t = class1.newInstance();
			for (Field field : class1.getFields())
			{
				int position = cursor.getColumnIndex(field.getName());
				if (position == -1)
					continue;
				String type = field.getType().getSimpleName();
				switch (getHashTypes().get(type))
				{
					case TYPE_STRING:
						field.set(t, cursor.getString(position));
						break;
					case TYPE_BOOLEAN:
						// Booleans are stored as 0/1 (insertValue binds 1 for true), so only 1
						// reads back as true.
						field.set(t, cursor.getInt(position) == 1);
						break;
					case TYPE_DOUBLE:
						field.set(t, cursor.getDouble(position));
						break;
					case TYPE_BLOB:
						field.set(t, cursor.getBlob(position));
						break;
					case TYPE_FLOAT:
						field.set(t, cursor.getFloat(position));
						break;
					case TYPE_INT:
						field.set(t, cursor.getInt(position));
						break;
					case TYPE_LONG:
						field.set(t, cursor.getLong(position));
						break;
					default:
						break;
				}
			}
			return t;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	private void createIndex()
	{
		// удаляем все предыдущие index
		Cursor indexCursor = this.execCursorQuery("SELECT name FROM sqlite_master WHERE type == 'index'");
		if (indexCursor != null )
		{
			indexCursor.moveToFirst();
			while (!indexCursor.isAfterLast())
			{
				String indexName = indexCursor.getString(0);
				if ( indexName.startsWith("T_") )
				{
					StringBuilder sql = new StringBuilder("DROP INDEX ");
					sql.append(indexName);
					this.execSimpleQuery(sql.toString());
				}
				indexCursor.moveToNext();
			}
			indexCursor.close();
		}
		// создает новые index
		for (Class<?> class1 : Tables.class.getDeclaredClasses())
		{
			String tableName = class1.getSimpleName();
			if ( !tableName.startsWith("T_") )
				continue;
			for (Field field : class1.getDeclaredFields())
			{
				String fieldName = field.getName();
				if ( !fieldName.startsWith("N_") || fieldName.equals("N_ID") )
					continue;
				String simpleType = field.getType().getSimpleName();
				if (simpleType.equals("float") || simpleType.equals("long") || simpleType.equals("double") || simpleType.equals("boolean")
						|| simpleType.equals("byte[]"))
					continue;
				// если поле заканчивается на ID
				if ( fieldName.endsWith("ID") )
				{
					StringBuilder sql = new StringBuilder("CREATE INDEX IF NOT EXISTS ");
					sql.append(tableName).append("_").append(fieldName).append("_idx ON ");
					sql.append(tableName).append(" (").append(fieldName).append(" ASC)");
					this.execSimpleQuery(sql.toString());
				}
			}
		}
	}

	/**
	 * Reopens the same file if the handle was closed elsewhere, for example after closeConnection.
	 */
	private void ensureOpen()
	{
		if (database == null || !database.isOpen())
		{
			database = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
	}

	private HashMap<String, Integer> getHashTypes()
	{
		HashMap<String, Integer> hashTypes = new HashMap<>();
		hashTypes.put("String", TYPE_STRING);
		hashTypes.put("boolean", TYPE_BOOLEAN);
		hashTypes.put("long", TYPE_LONG);
		hashTypes.put("int", TYPE_INT);
		hashTypes.put("float", TYPE_FLOAT);
		hashTypes.put("double", TYPE_DOUBLE);
		hashTypes.put("byte[]", TYPE_BLOB);
		return hashTypes;
	}

	/**
	 * Builds a new helper when there is none or its database has been closed, so callers never get
	 * a closed handle through this method.
	 */
	public static synchronized DatabaseHelper getInstance()
	{
		if (instance == null || instance.database == null || !instance.database.isOpen())
			instance = new DatabaseHelper();
		return instance;
	}

	/**
	 * Unlike the no-argument overload, this one returns an existing instance even when its
	 * database is closed.
	 */
	public static DatabaseHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new DatabaseHelper(context);
		return instance;
	}

	/**
	 * Wraps text as an SQL literal, doubling each single quote, so "it's" becomes 'it''s'; null
	 * becomes the text literal 'null'.
	 */
	private String quotesSQL(String text)
	{
		if (text != null)
		{
			StringBuilder sb = new StringBuilder();
			text = text.replace("\'", "\'\'");
			sb.append("'");
			sb.append(text);
			sb.append("'");
			return sb.toString();
		}
		else
			return "'null'";
	}

	/**
	 * The close error is swallowed so that a broken handle can still be replaced by a fresh open.
	 */
	private void reopenDatabase()
	{
		try
		{
			if (database != null && database.isOpen())
				database.close();
		}
		catch (Exception e)
		{
		}
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
	}

	/**
	 * Passing true always answers false, which makes createTables rebuild; otherwise T_TIMER alone
	 * stands for the whole schema.
	 */
	private boolean tablesIsPresent(boolean createTables)
	{
		if (createTables)
			return false;
		Cursor cursor = this.execCursorQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='T_TIMER'");
		if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0)
		{
			cursor.close();
			MainApplication.logDebug("Tables is present");
			return true;
		}
		if (cursor != null)
			cursor.close();
		MainApplication.logDebug("Tables is not present");
		return false;
	}

	public void beginTransaction()
	{
		database.beginTransaction();
	}

	public void clearTable(Class<?> class_)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("DELETE FROM ").append(class_.getSimpleName());
		this.execSimpleQuery(builder.toString());
	}

	public void closeConnection()
	{
		if (database != null && database.isOpen())
			database.close();
		instance = null;
	}

	/**
	 * With recreate true every T_ table is dropped and rebuilt, losing its rows; with false
	 * nothing is done once T_TIMER exists. Indexes are rebuilt after the tables.
	 */
	public void createTables(boolean recreate)
	{
		if (tablesIsPresent(recreate))
			return;
		for (Class<?> class1 : Tables.class.getDeclaredClasses())
		{
			String tableName = class1.getSimpleName();
			if (!tableName.startsWith("T_"))
				continue;
			if (recreate)
			{
				StringBuilder dropTable = new StringBuilder();
				dropTable.append("DROP TABLE IF EXISTS ").append(tableName);
				execSimpleQuery(dropTable.toString());
			}
			StringBuilder createTable = new StringBuilder();
			createTable.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");
			for (Field field : class1.getFields())
			{
				String fieldName = field.getName();
				if (!fieldName.startsWith("N_"))
					continue;
				String type = convertTypeSQL(field.getType().getSimpleName());
				if (fieldName.equals("N_ID"))
					createTable.append(fieldName).append(" ").append(type).append(" PRIMARY KEY,");
				else
					createTable.append(fieldName).append(" ").append(type).append(",");
			}
			// Cuts the trailing comma left by the last column before closing the parenthesis.
			StringBuilder sql = new StringBuilder(createTable.substring(0, createTable.length() - 1));
			sql.append(")");
			execSimpleQuery(sql.toString());
		}
		this.createIndex();
	}

	public <T extends Tables.A_OBJECT> void deleteValue(T element)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ").append(element.getClass().getSimpleName()).append(" WHERE N_ID = ").append(quotesSQL(element.N_ID));
		this.execSimpleQuery(sql.toString());
	}

	public void deleteValue(Class<?> table, String nid)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM ").append(table.getSimpleName()).append(" WHERE N_ID = ").append(quotesSQL(nid));
		this.execSimpleQuery(sql.toString());
	}

	public void endTransaction()
	{
		database.endTransaction();
	}

	/**
	 * Returns null on SQL errors and also when the result has no rows, so callers must null-check
	 * instead of testing getCount. A non-null cursor is owned by the caller and must be closed. An
	 * IllegalStateException gets one reopen and retry.
	 */
	public Cursor execCursorQuery(String sql)
	{
		Cursor cursor = null;
		try
		{
			ensureOpen();
			cursor = database.rawQuery(sql, null);
		}
		catch (IllegalStateException e1)
		{
			MainApplication.logDebug("SQL state error : " + e1.getMessage());
			// Database already closed or not open - try to recover
			reopenDatabase();
			try
			{
				ensureOpen();
				cursor = database.rawQuery(sql, null);
			}
			catch (Exception retryEx)
			{
				MainApplication.logDebug("SQL retry failed : " + retryEx.getMessage());
				retryEx.printStackTrace();
				return null;
			}
		}
		catch (SQLException sqlEx)
		{
			MainApplication.logDebug("SQL Error : " + sqlEx.getMessage());
			sqlEx.printStackTrace();
			return null;
		}
		if (cursor != null)
			try
			{
				if (cursor.isClosed())
					return null;
				if (cursor.getCount() == 0)
				{
					cursor.close();
					return null;
				}
			}
			catch (Exception e)
			{
				MainApplication.logDebug(e.getMessage());
				e.printStackTrace();
				return null;
			}
		return cursor;
	}

	/**
	 * Errors are logged and not thrown, so callers cannot tell a failed statement from a
	 * successful one; an IllegalStateException gets one reopen and retry.
	 */
	public void execSimpleQuery(String sql)
	{
		try
		{
			ensureOpen();
			database.execSQL(sql);
		}
		catch (IllegalStateException e1)
		{
			MainApplication.logDebug("SQL state error : " + e1.getMessage());
			// Database already closed or not open - try to recover
			reopenDatabase();
			try
			{
				ensureOpen();
				database.execSQL(sql);
			}
			catch (Exception retryEx)
			{
				MainApplication.logDebug("SQL retry failed : " + retryEx.getMessage());
				retryEx.printStackTrace();
			}
		}
		catch (SQLException sqlEx)
		{
			MainApplication.logDebug("SQL Error : " + sqlEx.getLocalizedMessage());
			sqlEx.printStackTrace();
		}
	}

	/**
	 * Looks up a row by primary key, giving null when no row matches or the mapping fails.
	 */
	public <T extends Tables.A_OBJECT> T getItem(Class<T> class_, String id)
	{
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ").append(class_.getSimpleName()).append(" WHERE N_ID = ").append(quotesSQL(id));
		Cursor cursor = this.execCursorQuery(sql.toString());
		T t = null;
		if (cursor != null)
		{
			if (cursor.moveToFirst())
				t = this.createFromCursor(cursor, class_);
			cursor.close();
		}
		return t;
	}

	/**
	 * Maps only the first row of an arbitrary query; columns without a same-named public field are
	 * ignored, and fields without a column keep their defaults.
	 */
	public <T extends Tables.A_OBJECT> T getItem(String sql, Class<T> class_)
	{
		Cursor cursor = execCursorQuery(sql);
		if (cursor == null)
			return null;
		HashMap<String, String> fieldHash = new HashMap<String, String>();
		Field[] fields = class_.getFields();
		for (Field field : fields)
		{
			field.setAccessible(true);
			fieldHash.put(field.getName(), field.getType().getSimpleName());
		}
		T ret = null;
		HashMap<String, Integer> hashTypes = getHashTypes();
		if (cursor.moveToFirst())
		{
			try
			{
				ret = class_.newInstance();
				for (Field field : fields)
				{
					String name = field.getName();
					int position = cursor.getColumnIndex(name);
					if (position == -1)
						continue;
					String type = fieldHash.get(name);
					switch (hashTypes.get(type))
					{
						case TYPE_STRING:
							field.set(ret, cursor.getString(position));
							break;
						case TYPE_BOOLEAN:
							field.set(ret, cursor.getInt(position) == 1);
							break;
						case TYPE_DOUBLE:
							field.set(ret, cursor.getDouble(position));
							break;
						case TYPE_BLOB:
							field.set(ret, cursor.getBlob(position));
							break;
						case TYPE_FLOAT:
							field.set(ret, cursor.getFloat(position));
							break;
						case TYPE_INT:
							field.set(ret, cursor.getInt(position));
							break;
						case TYPE_LONG:
							field.set(ret, cursor.getLong(position));
							break;
						default:
							break;
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return null;
			}
			cursor.close();
			return ret;
		}
		else
		{
			cursor.close();
			return null;
		}
	}

    /**
     * Clears and refills the caller's list with one object per row; an empty result leaves it
     * empty, and a mapping error stops the loop, leaving the rows read so far in the list.
     */
    public <T extends Tables.A_OBJECT> void getTable(String sql, Class<T> class_, ElementArray<T> elements)
	{
		if (elements == null)
			elements = new ElementArray<>();
		else
			elements.clear();
		Cursor cursor = this.execCursorQuery(sql);
		if (cursor == null)
			return;
		HashMap<String, String> fieldHash = new HashMap<String, String>();
		Field[] fields = class_.getFields();
		for (Field field : fields)
		{
			field.setAccessible(true);
			fieldHash.put(field.getName(), field.getType().getSimpleName());
		}
		HashMap<String, Integer> hashTypes = getHashTypes();

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			T entity = null;
			try
			{
				entity = class_.newInstance();
				for (Field field : fields)
				{
					String name = field.getName();
					int position = cursor.getColumnIndex(name);
					if (position == -1)
						continue;
					String type = fieldHash.get(name);
					switch (hashTypes.get(type))
					{
						case TYPE_STRING:
							field.set(entity, cursor.getString(position));
							break;
						case TYPE_BOOLEAN:
							field.set(entity, cursor.getInt(position) == 1);
							break;
						case TYPE_DOUBLE:
							field.set(entity, cursor.getDouble(position));
							break;
						case TYPE_BLOB:
							field.set(entity, cursor.getBlob(position));
							break;
						case TYPE_FLOAT:
							field.set(entity, cursor.getFloat(position));
							break;
						case TYPE_INT:
							field.set(entity, cursor.getInt(position));
							break;
						case TYPE_LONG:
							field.set(entity, cursor.getLong(position));
							break;
						default:
							break;
					}
				}
			}
			catch (Exception ex)
			{
				cursor.close();
				MainApplication.logDebug(ex.getLocalizedMessage());
				return;
			}
			elements.add(entity);
		}
		cursor.close();
	}

	/**
	 * INSERT OR REPLACE means an element whose N_ID already exists overwrites that row. The column
	 * list, the placeholders and the bindings all walk the same fields array with the same N_
	 * prefix filter, so placeholder numbers line up with columns. Example: fields N_ID and N_NAME
	 * give "INSERT OR REPLACE INTO T_X (N_ID,N_NAME) VALUES (?,?)" with positions 1 and 2.
	 */
	public <T extends Tables.A_OBJECT> void insertValue(T element)
	{
        Class<? extends Tables.A_OBJECT> klass = element.getClass();
		String table = klass.getSimpleName();
		Field[] fields = klass.getFields();
		HashMap<String, Integer> hashTypes = getHashTypes();
		StringBuilder insertBuilder = new StringBuilder();
		// INSERT OR REPLACE INTO table_1 (name,city) VALUES(?,?)
		insertBuilder.append("INSERT OR REPLACE INTO ").append(table).append(" (");
		for (Field field : fields)
		{
			String name = field.getName();
			if (name.startsWith("N_"))
			{
				insertBuilder.append(name).append(",");
			}
		}
		String sql = insertBuilder.toString();
		sql = sql.substring(0, sql.length() - 1);
		sql = sql + ") VALUES (";
		insertBuilder = new StringBuilder(sql);
		for (Field field : fields)
		{
			String name = field.getName();
			if (name.startsWith("N_"))
			{
				insertBuilder.append("?,");
			}
		}
		sql = insertBuilder.toString();
		sql = sql.substring(0, sql.length() - 1);
		sql = sql + ")";
		int position = 1;
		SQLiteStatement statement = database.compileStatement(sql);
		for (Field field : fields)
		{
			String name = field.getName();
			if (name.startsWith("N_"))
			{
				Object value = null;
				try
				{
					value = field.get(element);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// A null field value, or one whose read failed above, is stored as SQL NULL, and
				// the position still advances so later columns stay aligned.
				if (value == null)
					statement.bindNull(position);
				else
				{
					String type = field.getType().getSimpleName();
					switch (hashTypes.get(type))
					{
						case TYPE_STRING:
							statement.bindString(position, (String) value);
							break;
						case TYPE_BOOLEAN:
							statement.bindLong(position, (boolean) value ? 1 : 0);
							break;
						case TYPE_FLOAT:
						case TYPE_DOUBLE:
							statement.bindDouble(position, ((Number) value).doubleValue());
							break;
						case TYPE_INT:
							statement.bindLong(position, (int) value);
							break;
						case TYPE_LONG:
							statement.bindLong(position, (long) value);
							break;
						case TYPE_BLOB:
							statement.bindBlob(position, (byte[]) value);
							break;
						default:
							break;
					}
				}
				position++;
			}
		}
		statement.executeInsert();
		statement.close();
	}

	public void openConnection()
	{
	}

	/**
	 * Used between beginTransaction and endTransaction in SQLiteDatabase's usual order; without
	 * this call endTransaction rolls the changes back.
	 */
	public void setTransactionSuccessful()
	{
		database.setTransactionSuccessful();
	}

	public void updateDataBase()
	{
		for (Class<?> class1 : Tables.class.getDeclaredClasses())
		{
			String tableName = class1.getSimpleName();
			if (!tableName.startsWith("T_"))
				continue;
			Cursor cursor = this.execCursorQuery("PRAGMA table_info(" + tableName + ")");
			if (cursor == null)
				continue;
			for (Field field : class1.getFields())
			{
				String fieldName = field.getName();
				boolean add = true;
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					int position = cursor.getColumnIndex("name");
					if (position >= 0 && fieldName.equals(cursor.getString(position)))
					{
						add = false;
						break;
					}
				}
				// N_ID is never added here; it only comes into being as the primary key in
				// createTables.
				if (add && !fieldName.equals("N_ID") && fieldName.startsWith("N_"))
				{
					String type = convertTypeSQL(field.getType().getSimpleName());
					StringBuilder sql = new StringBuilder();
					sql.append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(fieldName).append(" ").append(type);
					this.execSimpleQuery(sql.toString());
				}
			}
			cursor.close();
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("database_version", DATA_BASE_VERSION);
		editor.apply();
	}
}
