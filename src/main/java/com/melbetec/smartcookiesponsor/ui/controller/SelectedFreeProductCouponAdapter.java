/*
 * Fills a list with one row per free-product coupon from FCouponFeatureController, using the same
 * row layout as the product coupon list. The constructor takes the list reference once, and
 * getCount and getView read only that reference. getView reuses a recycled row when one is passed
 * and inflates the layout otherwise. It then writes the coupon's product name and points into the
 * row.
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
import com.melbetec.smartcookiesponsor.models.FCoupon;
import com.melbetec.smartcookiesponsor.singletonControllers.FCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;

import java.util.ArrayList;

public class SelectedFreeProductCouponAdapter extends BaseAdapter {

    /**
     * Shared across rows: each getView call points them at the views of the row it is binding, so
     * after a call they refer to that row only.
     */
    private CustomTextView mFreeProductName,mFreeProductDiscount,mFreeProductPoints;
    private AcceptCouponFragmentController _acceptfragmentcontroler;
    private AcceptCouponFragment _acceptCouponFragment;
    private ArrayList<FCoupon> mFreeProductCouponArrayList;

    public SelectedFreeProductCouponAdapter(AcceptCouponFragmentController acceptCouponFragmentController
            ,AcceptCouponFragment acceptCouponFragment) {
        _acceptfragmentcontroler=acceptCouponFragmentController;
        _acceptCouponFragment = acceptCouponFragment;
        mFreeProductCouponArrayList =FCouponFeatureController.getInstance().get_FCoupon();
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0, so no row is requested.
        return mFreeProductCouponArrayList != null && mFreeProductCouponArrayList.size() > 0 ? mFreeProductCouponArrayList.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater;
        if (convertView == null) {
            layoutInflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The null root leaves the layout's own layout parameters unresolved against a parent.
            convertView = layoutInflater.inflate(R.layout.mobile_select_product_coupon, null);
        }
        if (convertView != null && mFreeProductCouponArrayList != null && mFreeProductCouponArrayList.size() > 0) {
            // position comes from the list view and stays below getCount, so it indexes inside the
            // list.
            FCoupon freeProductCoupon = mFreeProductCouponArrayList.get(position);
            mFreeProductName = (CustomTextView) convertView.findViewById(R.id.tv_productname);
            mFreeProductPoints = (CustomTextView) convertView.findViewById(R.id.tv_points);
            mFreeProductDiscount = (CustomTextView) convertView.findViewById(R.id.tv_discount);
            mFreeProductName.setText(freeProductCoupon.get_productname());
            mFreeProductPoints.setText(freeProductCoupon.get_productPoint());
        }
        return convertView;
    }
}
