/*
 * Fills a list with one row per product coupon from ProductCouponFeatureController, each row
 * showing the product name, points and discount. The constructor takes the list reference once,
 * and getCount and getView read only that reference. getView reuses the recycled row it is handed
 * and inflates the row layout only when none is given. It then writes the coupon at that position
 * into the row's three text views.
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
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;

import java.util.ArrayList;

public class SelectProductCouponAdapter extends BaseAdapter {
    private CustomTextView productName;
    private  CustomTextView Product_points;
    private  CustomTextView  product_discount;
    private AcceptCouponFragmentController _acceptfragmentcontroler;
    private AcceptCouponFragment _acceptCouponFragment;
    private ArrayList<ProductCoupon> _productCouponList;

    public SelectProductCouponAdapter(AcceptCouponFragmentController acceptCouponFragmentController, AcceptCouponFragment acceptcouponfragment){
        _acceptfragmentcontroler=acceptCouponFragmentController;
        _acceptCouponFragment = acceptcouponfragment;
        _productCouponList = ProductCouponFeatureController.getInstance().getProductCouponList();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as 0 rows, so the list stays blank instead of failing.
        return _productCouponList != null && _productCouponList.size() > 0 ? _productCouponList.size() : 0;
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
        LayoutInflater inflater;
        if(convertView == null){
            // The inflater comes from the application context, and the null root means the
            // layout's own layout parameters are not resolved against a parent.
            inflater = (LayoutInflater)MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mobile_select_product_coupon,null);
        }
        if(convertView != null && _productCouponList != null && _productCouponList.size() > 0)
        {
            ProductCoupon productcoupon = _productCouponList.get(position);
            productName = (CustomTextView) convertView.findViewById(R.id.tv_productname);
            Product_points = (CustomTextView) convertView.findViewById(R.id.tv_points);
            product_discount = (CustomTextView) convertView.findViewById(R.id.tv_discount);
            productName.setText(productcoupon.getProductname());
            Product_points.setText(productcoupon.getProductPoint());
            // The percent sign is appended to whatever the discount yields, so a discount of 15
            // shows as 15%.
            product_discount.setText(productcoupon.getProductDiscount()+"%");
        }

        return convertView;
    }
}
