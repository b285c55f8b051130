/*
 * Narrows the shared coupon list to the coupons whose user name contains the typed text, ignoring
 * case, and passes the result to the adapter. performFiltering reads the full list again from
 * CouponFeatureController on each run, so it always filters the latest list. publishResults hands
 * that list to the adapter and asks the fragment's activity to refresh the view on the UI thread.
 */
package com.melbetec.smartcookiesponsor.utils;

import android.util.Log;
import android.widget.Filter;

import com.melbetec.smartcookiesponsor.models.Coupon;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.melbetec.smartcookiesponsor.ui.controller.CouponInfoAdapter;

import java.util.ArrayList;

public class CouponFilter extends Filter
{
	private CouponInfoAdapter _adapter;
	private AcceptCouponFragment _fragment;
	
	/**
	 * Holds the last full list read from the controller; performFiltering sets it on every call.
	 */
	private ArrayList<Coupon> _filterlist=null;
	
	private final String _TAG=this.getClass().getSimpleName();

	public CouponFilter(CouponInfoAdapter adapter,AcceptCouponFragment fragment)
	{
		super();
		this._adapter= adapter;
		this._fragment=fragment;
	
	}

	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) 
	{
		
	
		_filterlist =CouponFeatureController.getInstance().getcouponlist();
		
		// Lowercasing both the text and each name makes the match case-insensitive, so "ann" finds
		// "Anna".
		constraint = constraint.toString().toLowerCase();
		FilterResults result = new FilterResults();
		
		
		if(constraint != null && constraint.toString().length() > 0)
		{
			ArrayList<Coupon> filteredListItems = new ArrayList<Coupon>();
		 int l=_filterlist.size();

		 for(int i=0;i<l;i++)
		 {
		Coupon listFilterData=_filterlist.get(i);
			
			if(listFilterData.get_CouponuserNAME().toString().toLowerCase().contains(constraint))
			{
				filteredListItems.add(listFilterData);
			}
		}
		
		result.count = filteredListItems.size();
		result.values = filteredListItems;
		
		}
		else
		{
			synchronized(this)
			{
				// With no text, the controller's own list object is returned rather than a copy,
				// so the adapter then shows every coupon.
				result.values = _filterlist;
				result.count = _filterlist.size();
			}
		}
		return result;
		
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		
		ArrayList<Coupon> filteredListData = (ArrayList<Coupon>) results.values;
		// An empty result empties the list shown: no coupon matches the name.
		if(filteredListData != null)
		{
			Log.i(_TAG, "List in filter size is:"+filteredListData.size());
			_adapter.setFiltereddata(filteredListData);
		}
		
			// The refresh goes through the fragment's activity; once the fragment is detached
			// there is no list on show to refresh.
			if(_fragment.getActivity() != null)
			_fragment.getActivity().runOnUiThread(new Runnable(){

			@Override
			public void run() {
			_adapter.notifyDataSetChanged();						
			}
				});
		
	}

	}
