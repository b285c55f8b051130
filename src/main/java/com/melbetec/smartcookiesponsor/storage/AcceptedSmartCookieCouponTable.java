/*
 * Stores AcceptedCoupons records in the "AcceptedCoupon" table using the insert, query and delete
 * helpers from TableOperations. save turns an object into ContentValues through prepare and
 * inserts it as a new row. getData reads every row back into a list, and delete removes one coupon
 * by id or clears the whole table. load returns null and update does nothing.
 */
package com.melbetec.smartcookiesponsor.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.TableOperations;
import com.melbetec.smartcookiesponsor.models.AcceptedCoupons;

import java.util.ArrayList;

public class AcceptedSmartCookieCouponTable extends TableOperations implements IPersistence

{
	/**
	 * getData reads the columns by position 0 to 10 in this order, which is the order of the
	 * AcceptedCoupons constructor (as the webservice passes them); the table keeps no discount.
	 */
	private String[] _allColumns = new String[] 
			{ 
	                 "userimage", 
	                 "userName",
	                 "entityType",
	                 "code",
	                 "productName",
	                 "points",
	                 "timestamp",
	                 "couponType",
	                 "totalCouponCount",
			         "couponId",
			         "schoolId",} ;

	@Override
	public void save(Object object) {
	
		// Any exception, including a ClassCastException from prepare when the object is not
		// AcceptedCoupons, is swallowed, so a failed save leaves no row and reports nothing.
		try {
			
			ContentValues values = prepare(object);
			
			insertRecord("AcceptedCoupon", null, values);
			
		} catch (Exception e) {
		}
		
	}

	@Override
	public ArrayList<Object> load(Object object) {
		
		
		// Always returns null; callers should use getData to read rows.
		return null;
	}

	@Override
	public Object getData() {
		
		ArrayList<AcceptedCoupons> arrAcceptedCoupon = new ArrayList<AcceptedCoupons>();
		
        // All selection, grouping and ordering arguments are null, so every row is returned in
        // whatever order the query yields.
        Cursor c = getRecords("AcceptedCoupon",_allColumns , null, null, null,
				null, null, null);
        
		// A null cursor or an empty table gives an empty list rather than null.
		if (c != null && c.getCount() > 0) {

			if (c.moveToFirst())
			
				do {
					
					// The last argument is a fixed one-space string, because no column supplies
					// that field.
					AcceptedCoupons cu = new AcceptedCoupons(
							c.getString(0), 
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
							" ");
					
					 arrAcceptedCoupon.add(cu);
					
				}
				while (c.moveToNext());
		}
		return arrAcceptedCoupon;
	}

	@Override
	public void delete(Object object) {
		
		// A non-null argument must be a couponId String; NOCASE means "AB12" also deletes a row
		// stored as "ab12", and more than one row can match.
		if(object != null)
		{
			String CouponiD = (String) object;
			deleteRecords("AcceptedCoupon", "couponId = ? COLLATE NOCASE",
	                new String[] { CouponiD });
			
		}
		else
		 deleteRecords("AcceptedCoupon", null, null);
		
			
		
	}

	/**
	 * Does nothing, so changing a stored coupon means deleting it and saving it again.
	 */
	@Override
	public void update(Object object) {
		
		
		
	}

	@Override
	public ContentValues prepare(Object object) {
		
		// Keys must match the column names in _allColumns, but unlike the read order in getData,
		// the order of the put calls does not matter.
		AcceptedCoupons acceptedcoupon = (AcceptedCoupons) object;
		
		   ContentValues values = new ContentValues();
		 
		   values.put("userimage", acceptedcoupon.get_userimage());
		   values.put("userName", acceptedcoupon.get_userName());
		   values.put("entityType", acceptedcoupon.get_entityType());
		   values.put("schoolId", acceptedcoupon.get_school_id());
		   values.put("code", acceptedcoupon.get_code());
		   values.put("productName", acceptedcoupon.get_productName());
		   values.put("points", acceptedcoupon.get_points());
		   values.put("timestamp",acceptedcoupon.get_timestamp());
		   values.put("couponType", acceptedcoupon.get_couponType());
		   values.put("totalCouponCount", acceptedcoupon.getTotalCouponCount());
		   values.put("couponId", acceptedcoupon.get_couponid());
		   
		return values;
		
	}

	

}
