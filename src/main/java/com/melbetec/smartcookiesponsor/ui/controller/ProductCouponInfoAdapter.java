/*
 * Supplies the product coupon list view: it reads the list from the coupon feature singleton when
 * constructed and again on each notifyDataSetChanged, and binds one row per coupon. Each row shows
 * name, price with a currency symbol chosen from the selected sponsor's country value, discount,
 * points and image. Its cancel view opens the controller's delete confirmation and its edit view
 * opens the fragment's update dialog.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.android.utils.IImageLoader;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieImageLoader;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;
import com.melbetec.smartcookiesponsor.utils.CouponFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductCouponInfoAdapter extends BaseAdapter {

	/**
	 * Reference to the feature controller's list, replaced on each notifyDataSetChanged. A null or
	 * empty list gives a count of 0.
	 */
	private ArrayList<ProductCoupon> _ProductCouponList = null;

	private ProductCouponFragmentController _productCouponFragmentController;
	/**
	 * These row views are fields that every getView call overwrites. The click listeners capture
	 * the row's coupon, not these fields, so each row still acts on its own coupon.
	 */
	private CustomTextView ProductName,productPrice,productDiscount,productPoint,edtproduct,CancelProduct;
	private ImageView	img;
	private ProductCouponFragment _fragment;
	private CouponFilter _filter;
	private Sponsor sponsor = null;
	private final String _TAG = getClass().getSimpleName(); 

	public ProductCouponInfoAdapter(
			ProductCouponFragmentController productCouponFragmentController,
			ProductCouponFragment fragment) {
		_productCouponFragmentController = productCouponFragmentController;
		_fragment = fragment;
		_ProductCouponList = ProductCouponFeatureController.getInstance().getProductCouponList();
	}


	@Override
	public int getCount() {
		// Null and empty both yield 0, so the list view asks for no rows before data arrives.
		return _ProductCouponList != null && _ProductCouponList.size() > 0 ? _ProductCouponList.size() : 0;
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

		// Reuses a recycled row when one is given. Otherwise it inflates with a null parent, so
		// the layout root's own layout params are not applied.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.mobile_product_item, null);
		}

		if (convertView != null) {
			if (_ProductCouponList != null && _ProductCouponList.size() > 0) 
			{
				Log.i(_TAG, "" + _ProductCouponList);
				// position stays below the size as long as getCount and getView read the same
				// list, which holds because both use this field.
				final ProductCoupon productCoupon = _ProductCouponList.get(position);	
				img=(ImageView) convertView.findViewById(R.id.img_product);
				ProductName =(CustomTextView) convertView.findViewById(R.id.product_item_name);
				productPoint=(CustomTextView) convertView.findViewById(R.id.product_item_point);
				productPrice=(CustomTextView) convertView.findViewById(R.id.product_item_price);
				edtproduct=(CustomTextView) convertView.findViewById(R.id.edt_productName);
				CancelProduct=(CustomTextView) convertView.findViewById(R.id.img_cancel);
				productDiscount=(CustomTextView) convertView.findViewById(R.id.product_item_discount);

				ProductName.setText(productCoupon.getProductname());
				sponsor= LoginFeatureController.getInstance().getSeletedSponsor();
				// The symbol is chosen by a case-insensitive exact match. " INR" (leading space
				// included), "+91" and "India" give ₹, and "USA" and "+1" give $. Any other value
				// shows the bare price, so "INR" without the space gets no symbol.
				String countrycode=sponsor.getSponsorCountry();

				if(countrycode.equalsIgnoreCase(" INR")){
					productPrice.setText(productCoupon.getProductPrice()+" \u20B9");
				}else if(countrycode.equalsIgnoreCase("+91")){
					productPrice.setText(productCoupon.getProductPrice()+" ₹");
				}else if (countrycode.equalsIgnoreCase("USA")) {
					productPrice.setText(productCoupon.getProductPrice()+" $");
				}else if(countrycode.equalsIgnoreCase("+1")){
					productPrice.setText(productCoupon.getProductPrice()+" $");
				}else if(countrycode.equalsIgnoreCase("India")){
					productPrice.setText(productCoupon.getProductPrice()+" ₹");
				} 
				else{
					productPrice.setText(productCoupon.getProductPrice());
				}

				String url=productCoupon.get_image();
				// A non-empty URL loads as a circular poster through the shared loader, which
				// takes the data first and then display().
				if(!TextUtils.isEmpty(url))
				{
					SmartCookieImageLoader.getInstance().setImageLoaderData(url, img, IImageLoader.CIRCULAR_USER_POSTER);			
					SmartCookieImageLoader.getInstance().display();
				} else {
					// A recycled row drops the earlier coupon's picture for the layout's own.
					ImageLoader.getInstance().cancelDisplayTask(img);
					img.setImageResource(R.drawable.ic_autorenew_black_24dp);
				}
				// Keeps only letters, digits, spaces and hyphens, so "50 pts." becomes "50 pts".
				// When the stripped points read exactly "null", the discount shows 0%OFF;
				// otherwise the coupon's discount is shown with %OFF after it.
				String result=productCoupon.getProductPoint().replaceAll("[^a-zA-Z0-9 -]","");
				if(result.equals("null"))
				{
					productDiscount.setText("0%OFF");
				}else{
					productDiscount.setText(productCoupon.getProductDiscount()+"%OFF");
				}
				productPoint.setText("(ON "+result+" POINTS)");	
				// The listeners are set again on every bind, so a recycled row acts on the coupon
				// it now shows.
				CancelProduct.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						_productCouponFragmentController.showAlertdialogue(productCoupon);						
						_fragment._hideKeyPad();

					}
				});
				edtproduct.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						_fragment.openUpdateProductDailogue(productCoupon);
						_fragment._hideKeyPad();
					}
				});
			}
			_fragment._hideKeyPad();	

		}
		_fragment._hideKeyPad();
		return convertView;

	}



	private void animation() {
	}   


	/**
	 * Clears the image cache and re-reads the list before notifying, so getCount and getView use
	 * the new list when the view redraws.
	 */
	@Override
	public void notifyDataSetChanged() {
		SmartCookieImageLoader.getInstance().clearCache();
		_ProductCouponList = ProductCouponFeatureController.getInstance().getProductCouponList();
		super.notifyDataSetChanged();
	}
} // end of ProductCouponInfoAdapter class
