/*
 * Adapter for the product offer list, where each row shows one ProductOfferMarket's field message
 * and its from and to dates in three text views. It keeps the offer controller and fragment passed
 * to its constructor and draws from mProductOfferMarketArrayList, reporting zero rows while that
 * list is null or empty. notifyDataSetChanged only delegates to BaseAdapter, so a redraw shows
 * whatever list the field already holds.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.ProductOfferMarket;
import com.melbetec.smartcookiesponsor.ui.controller.ProductOfferFragmentController;

import java.util.ArrayList;

public class ProductOfferMarketingAdapter extends BaseAdapter{
	
	private ArrayList<ProductOfferMarket> mProductOfferMarketArrayList;
	/**
	 * These row views are rebound on each getView call and refer only to the row being filled at
	 * that moment.
	 */
	private CustomTextView               mProductOfferMessage;
	private CustomTextView               mOfferStartDate;
	private CustomTextView               mOfferCloseDate;
	private ProductOfferFragmentController _productOfferFragmentController;
	private ProductOfferFragment _productOfferFragment;
	
	public ProductOfferMarketingAdapter(ProductOfferFragmentController productOfferFragmentController, ProductOfferFragment productOfferFragment){
		super();
		
		this._productOfferFragment = productOfferFragment;
		this._productOfferFragmentController = productOfferFragmentController;
	}
	
	
	@Override
	public int getCount(){
		return mProductOfferMarketArrayList != null
				&& mProductOfferMarketArrayList.size() > 0 ? mProductOfferMarketArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position){
		return null;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		if (convertView == null){
			// A recycled convertView skips inflation; new rows are inflated from the application
			// context with no parent.
			LayoutInflater inflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.product_marketing_offer_list_item, null);
		}
		// If the list is null or empty, the row is returned without its texts being set.
		if (convertView != null && mProductOfferMarketArrayList != null && mProductOfferMarketArrayList.size() > 0){
			mProductOfferMessage   =  (CustomTextView) convertView.findViewById(R.id.txt_product_marketing_offer);
			mOfferStartDate        =  (CustomTextView) convertView.findViewById(R.id.txt_offer_to_date);
			mOfferCloseDate        =  (CustomTextView) convertView.findViewById(R.id.txt_from_date);
			
			ProductOfferMarket mProductOfferMarket  = mProductOfferMarketArrayList.get(position);
			String  productMessage                  = mProductOfferMarket.getmFieldMessage();
			String  offerStartDate                  = mProductOfferMarket.getmFromDate();
			String  offerCloseDate                  = mProductOfferMarket.getmToDate();
			
			mProductOfferMessage.setText(productMessage);
			mOfferStartDate.setText(offerStartDate);
			mOfferCloseDate.setText(offerCloseDate);
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
}
