/*
 * Maps a Sponsor to and from rows of the sponsor table through the TableOperations helpers. save
 * turns the object into column values with prepare and inserts them. getData reads the newest row
 * back into a Sponsor. delete removes rows by id or clears the table. prepare's keys and
 * _allColumns name the same 35 columns, and getData reads cursor positions in _allColumns order,
 * so all three must stay in step. save inserts without removing earlier rows, so getData's
 * newest-row ordering is what picks the sponsor returned.
 */
package com.melbetec.smartcookiesponsor.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.SmartTeacherDatabaseMasterTable;
import com.melbetec.smartcookiesponsor.DatabaseManager.TableOperations;
import com.melbetec.smartcookiesponsor.models.Sponsor;

import java.util.ArrayList;

/**
 * Persists the selected sponsor in the "Sponsor" table.
 */
public class SponsorTable extends TableOperations implements IPersistence
{
	/**
	 * getData reads the columns by position in this order, which is the Sponsor constructor's
	 * argument order.
	 */
	private String[] _allColumns = new String[]
			{
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSOR_ID,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORName,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORAddress,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCity,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORDob,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORGender,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCountry,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORState,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSOREmail,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORPhone,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORPassword,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORDate,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSOROccupation,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCompany,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORWebsite,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORImagepath,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORSchoolid,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORRegistrethrough,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORatitude,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORlongitude,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORPin,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORSalespersonId,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORExpirydate,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORAmount,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORStatus,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORlike,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCatagory,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORtempPhone,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORoptPhone,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORtempEmail,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORoptEmail,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORshopleveldiscount,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORshoplevelponit,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORrevenuepervisit,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSORrevenuepercentage,
			};

	/**
	 * Each call adds a new row, and earlier rows stay until delete is called. getData then returns
	 * the row inserted last.
	 */
	@Override
	public void save(Object object) {

		// Any failure in prepare or insert is caught and dropped, and the row is then not saved.
		try {

			// The values are built before insertRecord is reached, so a failure in prepare means
			// no insert is attempted at all.
			ContentValues values = prepare(object);

			insertRecord(SmartTeacherDatabaseMasterTable.Tables.SPONSOR, null, values);

		} catch (Exception e) {
		}

	}

	/**
	 * Any argument passed here is ignored.
	 */
	@Override
	public ArrayList<Object> load(Object object) {

		// Returns null; getData is the path that reads rows.
		return null;
	}

	/**
	 * @return the sponsor saved last, or null if none is stored
	 */
	@Override
	public Object getData() {

		// Stays null when the cursor is null or has no rows, and that null is what the method then
		// returns.
		Sponsor sponsor = null;

		// Orders by SQLite's rowid descending with a limit of "1", so only the row with the
		// highest rowid is fetched. For example, after saving sponsors with ids 5 and then 9, the
		// query returns the row for 9.
		Cursor c = getRecords(SmartTeacherDatabaseMasterTable.Tables.SPONSOR, _allColumns, null, null, null,
				null, "rowid DESC", "1");

		if (c != null) {
			// moveToFirst returns false on an empty result, so an empty table yields null without
			// reading any column.
			if (c.moveToFirst()) {
				// Indexes 0 to 34 follow _allColumns. Indexes 0, 16, 27 and 28 use getInt for the
				// four int fields, and the rest use getString. A column added to _allColumns must
				// also be read here in the matching slot.
				sponsor = new Sponsor(
						c.getInt(0),
						c.getString(1),
						c.getString(2),
						c.getString(3),
						c.getString(4),
						c.getString(5),
						c.getString(6),
						c.getString(7),
						c.getString(8),
						c.getString(9),
						c.getString(10),
						c.getString(11),
						c.getString(12),
						c.getString(13),
						c.getString(14),
						c.getString(15),
						c.getInt(16),
						c.getString(17),
						c.getString(18),
						c.getString(19),
						c.getString(20),
						c.getString(21),
						c.getString(22),
						c.getString(23),
						c.getString(24),
						c.getString(25),
						c.getString(26),
						c.getInt(27),
						c.getInt(28),
						c.getString(29),
						c.getString(30),
						c.getString(31),
						c.getString(32),
						c.getString(33),
						c.getString(34));
			}
			// The cursor is closed whether or not a row was found, after its values have been
			// copied into the Sponsor.
			c.close();
		}
		return sponsor;
	}

	@Override
	public void delete(Object object) {

		// A non-null argument must be the String sponsor id. Null deletes every row.
		if (object != null) {
			// Binds the id as a ? parameter rather than joining it into the WHERE text. prepare
			// stored the id with String.valueOf, so delete("5") matches a sponsor saved with id 5.
			// A non-String argument fails at the cast.
			deleteRecords(SmartTeacherDatabaseMasterTable.Tables.SPONSOR,
					SmartTeacherDatabaseMasterTable.Sponsor.SPONSOR_ID + " = ?",
					new String[] { (String) object });
		}
		else
			deleteRecords(SmartTeacherDatabaseMasterTable.Tables.SPONSOR, null, null);

	}

	/**
	 * Does nothing. In this class a changed sponsor reaches the table only through save, which
	 * adds a new row that getData then returns.
	 */
	@Override
	public void update(Object object) {

	}

	@Override
	public ContentValues prepare(Object object) {

		// Casts without a check. A non-Sponsor argument throws ClassCastException, and a null one
		// makes the first getter call throw NullPointerException.
		Sponsor sponsor = (Sponsor) object;

		ContentValues values = new ContentValues();

		// The int id is written as its decimal text, so 42 becomes "42". getData reads it back
		// with getInt, and delete matches it as a String.
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSOR_ID, String.valueOf(sponsor.getSponsorId()));
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORName, sponsor.getSponsorName());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORAddress, sponsor.getSponsorAddress());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCity, sponsor.getSponsorCity());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORDob, sponsor.getSponsorDob());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORGender, sponsor.getSponsorGender());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCountry, sponsor.getSponsorCountry());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORState, sponsor.getSponsorState());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSOREmail, sponsor.getSponsorEmail());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORPhone, sponsor.getSponsorPhone());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORPassword, sponsor.getSponsorPassword());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORDate, sponsor.getSponsorDate());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSOROccupation, sponsor.getSponsorOccupation());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCompany, sponsor.getSponsorCompany());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORWebsite, sponsor.getSponsorWebsite());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORImagepath, sponsor.getSponsorImagepath());
		// The school id, and the temp and otp phone ints below, are also written as text with
		// String.valueOf. This matches the getInt reads at indexes 16, 27 and 28.
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORSchoolid, String.valueOf(sponsor.getSponsorSchoolid()));
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORRegistrethrough, sponsor.getSponsorRegistrethrough());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORatitude, sponsor.getSponsorlatitude());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORlongitude, sponsor.getSponsorlongitude());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORPin, sponsor.getSponsorPin());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORSalespersonId, sponsor.getSponsorSalespersonId());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORExpirydate, sponsor.getSponsorExpirydate());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORAmount, sponsor.getSponsorAmount());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORStatus, sponsor.getSponsorStatus());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORlike, sponsor.getSponsorlike());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORCatagory, sponsor.getSponsorCatagory());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORtempPhone, String.valueOf(sponsor.getSponsortempPhone()));
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORoptPhone, String.valueOf(sponsor.getSponsoroptPhone()));
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORtempEmail, sponsor.getSponsortempEmail());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORoptEmail, sponsor.getSponsoroptEmail());
		// These four may be null for a Sponsor made with the 31-argument constructor.
		// ContentValues keeps the null, so the row stores NULL for them, and getData passes back
		// whatever getString returns for those columns.
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORshopleveldiscount, sponsor.get_shopleveldiscount());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORshoplevelponit, sponsor.get_shoplevelpoint());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORrevenuepervisit, sponsor.get_revenuepervisit());
		values.put(SmartTeacherDatabaseMasterTable.Sponsor.SPONSORrevenuepercentage, sponsor.get_revenuepercentage());

		// The keys are the same constants as _allColumns, with one put per column, 35 in all.
		return values;
	}

}
