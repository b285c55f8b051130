package com.melbetec.smartcookiesponsor.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.SmartTeacherDatabaseMasterTable;
import com.melbetec.smartcookiesponsor.DatabaseManager.TableOperations;
import com.melbetec.smartcookiesponsor.models.User;

import java.util.ArrayList;

/**
 * Persists the remembered login in the "User" table, one row per user name.
 */
public class UserTable extends TableOperations implements IPersistence
{
	private String[] _allColumns = new String[]
			{
					SmartTeacherDatabaseMasterTable.User.USER_NAME,
					SmartTeacherDatabaseMasterTable.User.USER_PASSWORD,
					SmartTeacherDatabaseMasterTable.User.REMEMBER_ME,
			};

	/**
	 * Saving a user name again replaces its row. Any failure is dropped, and the row is then not
	 * saved.
	 */
	@Override
	public void save(Object object) {

		try {

			ContentValues values = prepare(object);

			delete(((User) object).getUserEmail());
			insertRecord(SmartTeacherDatabaseMasterTable.Tables.USER, null, values);

		} catch (Exception e) {
		}

	}

	@Override
	public ArrayList<Object> load(Object object) {

		// Returns null; getData is the path that reads rows.
		return null;
	}

	/**
	 * @return the user saved last, or null if none is stored
	 */
	@Override
	public Object getData() {

		User user = null;

		Cursor c = getRecords(SmartTeacherDatabaseMasterTable.Tables.USER, _allColumns, null, null, null,
				null, "rowid DESC", "1");

		if (c != null) {
			if (c.moveToFirst()) {
				user = new User(c.getString(0), c.getString(1), Boolean.parseBoolean(c.getString(2)));
			}
			c.close();
		}
		return user;
	}

	@Override
	public void delete(Object object) {

		// A non-null argument must be a String user name, matched ignoring case. Null deletes
		// every row.
		if (object != null) {
			deleteRecords(SmartTeacherDatabaseMasterTable.Tables.USER,
					SmartTeacherDatabaseMasterTable.User.USER_NAME + " = ?",
					new String[] { (String) object });
		}
		else
			deleteRecords(SmartTeacherDatabaseMasterTable.Tables.USER, null, null);

	}

	@Override
	public void update(Object object) {

	}

	@Override
	public ContentValues prepare(Object object) {

		User user = (User) object;

		ContentValues values = new ContentValues();

		values.put(SmartTeacherDatabaseMasterTable.User.USER_NAME, user.getUserEmail());
		values.put(SmartTeacherDatabaseMasterTable.User.USER_PASSWORD, user.getPassword());
		values.put(SmartTeacherDatabaseMasterTable.User.REMEMBER_ME, String.valueOf(user.isRememberMe()));

		return values;
	}

}
