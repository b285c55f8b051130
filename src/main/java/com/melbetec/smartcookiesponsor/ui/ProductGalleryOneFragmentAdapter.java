/*
 * Feeds the product grid. The constructor and each notifyDataSetChanged take the product list
 * returned by the feature-controller singleton, and getView binds one ProductGalleryOne per cell:
 * image via Glide, name, price with a currency sign picked from the selected sponsor's country,
 * discount, points and a 1-based number. Tapping a cell packs that product's strings into a Bundle
 * and swaps in FullProductGalleryFragment through the host fragment's activity. Binding and
 * tapping both call getActivity on the host fragment.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customdrawer.CustomListAdapter;
import com.melbetec.smartcookiesponsor.models.ProductGalleryOne;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductGalleryOneFragmentFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.ProductGalleryOneFragmentController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProductGalleryOneFragmentAdapter extends BaseAdapter {
	ProductGalleryFragmentOne productGalleryFragmentOne;
	/**
	 * These view fields are overwritten on every getView call and point only at the cell being
	 * bound at that moment.
	 */
	CircleImageView mProductImage;
	TextView mProductName;
	TextView mPrice;
	TextView mDiscount;
	TextView mPoints;
	TextView mProductImageNumber;
	ProductGalleryOne productGalleryModel;
	private ArrayList<ProductGalleryOne> mProductGalleryArrayList = null;
	ProductGalleryOneFragmentController productGalleryOneFragmentController;

	public ProductGalleryOneFragmentAdapter(ProductGalleryOneFragmentController _productGalleryFragmentController,
			ProductGalleryFragmentOne _ProductGalleryFragment) {
		this.productGalleryOneFragmentController = _productGalleryFragmentController;
		this.productGalleryFragmentOne = _ProductGalleryFragment;
		mProductGalleryArrayList = ProductGalleryOneFragmentFeatureController
				.getInstance().getProductGalleryInfoOne();
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero cells, so the grid stays blank instead of failing.
		return mProductGalleryArrayList != null
				&& mProductGalleryArrayList.size() > 0 ? mProductGalleryArrayList
				.size() : 0;
	}

	/**
	 * getItem and getItemId return null and 0 for every position; getView reads the list by
	 * position instead.
	 */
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
		if (convertView == null) {
			// A recycled convertView skips this step; new cells are inflated from the application
			// context with no parent.
			LayoutInflater inflater = (LayoutInflater) MainApplication
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.list_item_product_gallery_one_fragment, null);
		}
		if (convertView != null && mProductGalleryArrayList != null
				&& mProductGalleryArrayList.size() > 0) {
			mProductImage = (CircleImageView) convertView.findViewById(R.id.productgalleryImage);
			mProductName = (TextView) convertView.findViewById(R.id.productgalleryName);
			mPrice = (TextView) convertView.findViewById(R.id.productgalleryPrice);
			mDiscount = (TextView) convertView.findViewById(R.id.productgalleryDiscount);
			mPoints = (TextView) convertView.findViewById(R.id.productgalleryPoints);
			mProductImageNumber=(TextView)convertView.findViewById(R.id.productgalleryProductNo);
			
			productGalleryModel = mProductGalleryArrayList.get(position);
			final String name = productGalleryModel.get_productname();
			final String price = productGalleryModel.get_productPrice();
			final String discount = productGalleryModel.get_productDiscount();
			final String points = productGalleryModel.get_productPoint();
			final String url = productGalleryModel.get_image();
			
			// A null URL skips the load. thumbnail(0.5f) shows a half-size version first, and
			// crossFade blends in the full image.
			if (url != null) {
				Glide.with(productGalleryFragmentOne.getActivity()).load(url)
						.thumbnail(0.5f).crossFade().into(mProductImage);
			}
			
			// Each bind also writes the selected sponsor into the shared static field on
			// CustomListAdapter.
			CustomListAdapter.sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
			String countrycode =CustomListAdapter.sponsor.getSponsorCountry();
			// Country values are matched case-insensitively against exact strings, including the
			// leading space in " INR". For example, with price "20", country "+1" shows "$ 20",
			// "91" shows "₹ 20", and an unmatched value shows just "20".
			if(countrycode.equalsIgnoreCase(" INR")){
				mPrice.setText("₹ "+ price);
			}
			else if(countrycode.equalsIgnoreCase("91")){
				mPrice.setText("₹ "+ price);
			}
			else if(countrycode.equalsIgnoreCase("+91")){
				mPrice.setText("₹ "+ price);
			}
			else if(countrycode.equalsIgnoreCase("USA")){
				mPrice.setText("$ "+ price);
			}
			else if(countrycode.equalsIgnoreCase("+1")){
				mPrice.setText("$ "+ price);
			}
			else if(countrycode.equalsIgnoreCase("India")){
				mPrice.setText("₹ "+ price);
			}
			else{
				mPrice.setText( price);
			}
			
			mProductName.setText(name);
			mDiscount.setText(discount);
			mPoints.setText(points);
			// position is zero-based, so the first cell reads 1.
			mProductImageNumber.setText((position+1)+"");
		
		// The listener captures this cell's final values, so a recycled view gets a fresh listener
		// carrying the new product each time it is bound.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FullProductGalleryFragment fullProductGalleryFragment = new FullProductGalleryFragment();
				Bundle arg = new Bundle();
				arg.putString("name", name);
				arg.putString("price", price);
				arg.putString("discount", discount);
				arg.putString("imagepath", url);
				arg.putString("points", points);
				fullProductGalleryFragment.setArguments(arg);
				loadFragment(R.id.container_body,
						fullProductGalleryFragment);
				
			}
		});

		}
		return convertView;

	}

	@Override
	public void notifyDataSetChanged() {
		// reset the array with the latest products before the grid reads the new count
		mProductGalleryArrayList = ProductGalleryOneFragmentFeatureController
				.getInstance().getProductGalleryInfoOne();
		// super notifies the grid's observers, which then call getCount against the list just
		// read.
		super.notifyDataSetChanged();
	}
	

	private void loadFragment(int id, Fragment fragment) {
		FragmentManager fragmentManager = productGalleryFragmentOne
				.getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(id, fragment);
		// Adding to the back stack lets Back return to the grid instead of leaving the screen.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}

}
