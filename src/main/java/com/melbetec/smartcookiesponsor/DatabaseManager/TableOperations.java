package com.melbetec.smartcookiesponsor.DatabaseManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

/**
 * Base of the storage tables: row operations on the database SQLDatabaseManager owns, with values
 * always passed as parameters.
 */
public abstract class TableOperations {

	private static final String _TAG = "TableOperations";

	/**
	 * Turns the object a table stores into its column values.
	 */
	public abstract ContentValues prepare(Object object);

	/**
	 * @return the new row id, or -1 if the row could not be inserted
	 */
	public long insertRecord(String table, String nullColumnHack, ContentValues values) {
		return SQLDatabaseManager.getInstance().getDatabase().insert(table, nullColumnHack, values);
	}

	/**
	 * Same arguments as SQLiteDatabase.query. Returns null if the query fails, e.g. on a column the
	 * table does not have.
	 */
	public Cursor getRecords(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		try {
			return SQLDatabaseManager.getInstance().getDatabase().query(table, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
		} catch (SQLException e) {
			Log.e(_TAG, "Query on " + table + " failed", e);
			return null;
		}
	}

	/**
	 * A null where clause deletes every row.
	 *
	 * @return the number of rows deleted
	 */
	public int deleteRecords(String table, String whereClause, String[] whereArgs) {
		return SQLDatabaseManager.getInstance().getDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * Deletes every row of every table; the tables themselves stay.
	 */
	public static void deleteAllTables() {
		String[] tables = new String[] {
				SmartTeacherDatabaseMasterTable.Tables.USER,
				SmartTeacherDatabaseMasterTable.Tables.SPONSOR,
				SmartTeacherDatabaseMasterTable.Tables.SMART_COOKIE_COUPON,
				SmartTeacherDatabaseMasterTable.Tables.SPONSOR_COOKIE_COUPON };
		for (String table : tables) {
			SQLDatabaseManager.getInstance().getDatabase().delete(table, null, null);
		}
	}
}
