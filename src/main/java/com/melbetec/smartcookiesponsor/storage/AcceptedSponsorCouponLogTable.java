/*
 * Stores AcceptedSponsorCoupons records in the "AcceptedSponsorCoupon" table through the
 * TableOperations helpers. prepare maps an object to ContentValues, save inserts it, and getData
 * reads every row back into a list in the same column order. delete removes rows by coupon id or
 * empties the table. load returns null and update has no body.
 */
package com.melbetec.smartcookiesponsor.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.TableOperations;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCoupons;

import java.util.ArrayList;

public class AcceptedSponsorCouponLogTable extends TableOperations implements IPersistence
{
	/**
	 * getData passes columns to AcceptedSponsorCoupons by position, so this order must follow that
	 * constructor's argument order; the table keeps no discount.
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
	                 "couponCount",
			         "couponId",
			         "schoolId",
			 } ;

	@Override
	public void save(Object object) {
	
		// Exceptions from prepare or the insert are caught and dropped, so the caller cannot tell
		// whether the row was written.
		try {
			
			ContentValues values = prepare(object);
			
			insertRecord("AcceptedSponsorCoupon", null, values);
			
		} catch (Exception e) {
		}
		
	}

	@Override
	public ArrayList<Object> load(Object object) {
		
		// Always returns null; getData is the method that returns rows.
		return null;

	}

	@Override
	public Object getData() {
		
		ArrayList<AcceptedSponsorCoupons> arrAcceptedCoupon = new ArrayList<AcceptedSponsorCoupons>();
		
        // No where clause or sort order is given, so the query returns the whole table.
        Cursor c = getRecords("AcceptedSponsorCoupon",_allColumns , null, null, null,
				null, null, null);
        
		// With a null cursor or no rows, the result is an empty list, not null.
		if (c != null && c.getCount() > 0) {

			if (c.moveToFirst())
			
				do {
					
					// Each row's eleven columns fill the first eleven constructor arguments, and a
					// single space fills the twelfth.
					AcceptedSponsorCoupons cu = new AcceptedSponsorCoupons(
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
		
		// The argument is cast to String and matched against couponId without regard to case, so
		// every row whose id differs only in letter case is removed too.
		if(object != null)
		{
			String CouponiD = (String) object;
			deleteRecords("AcceptedSponsorCoupon", "couponId = ? COLLATE NOCASE",
	                new String[] { CouponiD });
			
		}
		
		else
		 deleteRecords("AcceptedSponsorCoupon", null, null);

	}

	/**
	 * Left empty: a saved sponsor coupon cannot be changed in place through this class.
	 */
	@Override
	public void update(Object object) {
		

	}

	@Override
	public ContentValues prepare(Object object) {
		
		// A non-AcceptedSponsorCoupons object throws ClassCastException here; when called from
		// save, that exception is swallowed.
		AcceptedSponsorCoupons acceptedcoupon = (AcceptedSponsorCoupons) object;
		
		   ContentValues values = new ContentValues();
		 
		   values.put("userimage", acceptedcoupon.get_userimage());
		   values.put("userName", acceptedcoupon.get_userName());
		   values.put("entityType", acceptedcoupon.get_entityType());
		   values.put("schoolId", acceptedcoupon.get_schoolId());
		   values.put("code", acceptedcoupon.get_code());
		   values.put("productName", acceptedcoupon.get_productName());
		   values.put("points", acceptedcoupon.get_points());
		   values.put("timestamp",acceptedcoupon.get_timestamp());
		   values.put("couponType", acceptedcoupon.get_couponType());
		   // This table uses a couponCount column, filled from get_couponCount, where the Smart
		   // Cookie coupon table uses totalCouponCount.
		   values.put("couponCount", acceptedcoupon.get_couponCount());
		   values.put("couponId",acceptedcoupon.get_couponId());
		   
		return values;
		

	}


}
