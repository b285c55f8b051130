/*
 * Fills a list view with discount coupons from the DiscountCouponFeatureController singleton, one
 * row per coupon, using the mobile_select_product_coupon layout. The list is fetched once, in the
 * constructor, and getCount and getView both read that reference.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;

import java.util.ArrayList;

public class SelectDiscountCouponAdapter extends BaseAdapter {
	
	
	/**
	 * getView looks these up again for each row it binds, so they always point at the row bound
	 * last.
	 */
	private CustomTextView productName;
	private	CustomTextView Product_points;
	private	CustomTextView product_discount;
	
	ArrayList<DiscountCoupon> _discountCouponlist;

	private AcceptCouponFragmentController _acceptfragmentcontroler = null;
	private AcceptCouponFragment _acceptCouponFragment = null;
	
	
	public SelectDiscountCouponAdapter(AcceptCouponFragmentController acceptCouponFragmentController, AcceptCouponFragment acceptcouponfragment) {
		super();
		_acceptfragmentcontroler = acceptCouponFragmentController;
		_acceptCouponFragment = acceptcouponfragment;
		// The list is read only here, so this adapter shows the list it received at construction
		// time.
		_discountCouponlist = DiscountCouponFeatureController.getInstance().getdiscountcouponlist();
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0, so the list view never asks getView for a row.
		if (_discountCouponlist != null && _discountCouponlist.size() > 0) {
			return _discountCouponlist.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new row is inflated through the application context with no parent only when there is
		// no recycled view to reuse.
		if (convertView == null){
			LayoutInflater mLayoutInflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		convertView	= 	mLayoutInflater.inflate(R.layout.mobile_select_product_coupon, null);
		}

		if (convertView != null && _discountCouponlist != null && _discountCouponlist.size() > 0) {
			// position is used directly as the list index, so it must be below getCount().
			DiscountCoupon discountCoupon = _discountCouponlist.get(position);
			
		    productName = (CustomTextView) convertView.findViewById(R.id.tv_productname);
			Product_points = (CustomTextView) convertView.findViewById(R.id.tv_points);
			product_discount = (CustomTextView) convertView.findViewById(R.id.tv_discount);
			Product_points.setText(discountCoupon.get_productpoint());
			// The discount label is built from get_productname() with "%" appended, so a value of
			// "10" shows as "10%".
			product_discount.setText(discountCoupon.get_productname()+"%");

		}

		return convertView;
	}
	

}
