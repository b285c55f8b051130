package com.melbetec.smartcookiesponsor.DatabaseManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Owns the app's SQLite database, opened through DatabaseHelper on the context set at
 * application start. All tables reach it through TableOperations.
 */
public class SQLDatabaseManager {

	private static final SQLDatabaseManager _instance = new SQLDatabaseManager();
	private DatabaseHelper _databaseHelper;

	private SQLDatabaseManager() {
	}

	public static SQLDatabaseManager getInstance() {
		return _instance;
	}

	/**
	 * A new context replaces the helper, closing the database opened on the old one.
	 */
	public synchronized void setApplicationContext(Context context) {
		if (_databaseHelper != null) {
			_databaseHelper.close();
		}
		_databaseHelper = new DatabaseHelper(context);
	}

	/**
	 * Opens the database on first use; later calls return the same open database.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		return _databaseHelper.getWritableDatabase();
	}
}
