/*
 * Supplies the rows of a list of accepted sponsor coupons, reading them from the list held by the
 * AcceptedSponsorCouponLogFeatureController singleton. getCount and getView both read that list,
 * and notifyDataSetChanged fetches it again before telling observers. Each row is inflated once,
 * then refilled with one coupon's user image, texts and labels. Its two share buttons pass a
 * message naming the product to the fragment given at construction.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.android.utils.IImageLoader;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieImageLoader;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCoupons;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedSponsorCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptSponsorCouponLogFragment;
import com.melbetec.smartcookiesponsor.ui.AcceptedSmartCouponLogFragment;

import java.util.ArrayList;

/**
 * Accepted Coupon Log Adapter
 */
public class AcceptedSponsorCouponLogAdapter extends BaseAdapter {

	private final String _TAG = getClass().getSimpleName();

	/**
	 * custom Text View
	 */
	private CustomTextView Username, Entity_type, user_id, product_name, points,
			product_discount, school_id, date, type;

	/**
	 * Image view
	 */
	private ImageView img, shareOnFacebook, shareOnWhatsApp;

	/**
	 * view object
	 */
	private View _view;

	/**
	 * {@link AcceptedSmartCouponLogFragment} object
	 */
	private AcceptedSmartCouponLogFragment _acceptedCouponLogFragment;

	/**
	 * Accepted Coupon Log List
	 */
	ArrayList<AcceptedSponsorCoupons> _acceptedCouponLogList = null;

	private AcceptedSponsorCouponLogFragmentController _acceptedSponsorCouponLogFragmentControler;
	/**
	 * Fragment whose share methods the row buttons call, so it must be non-null before any share
	 * button is clicked.
	 */
	private AcceptSponsorCouponLogFragment _acceptedSponsorCouponLogFragment;

	/**
	 * Initialize all the data
	 * 
	 * 
	 * @param acceptSponsorcouponLogControler
	 * @param fragment
	 */
	public AcceptedSponsorCouponLogAdapter(
			AcceptedSponsorCouponLogFragmentController acceptSponsorcouponLogControler,
			AcceptSponsorCouponLogFragment fragment) {

		_acceptedSponsorCouponLogFragmentControler = acceptSponsorcouponLogControler;
		_acceptedSponsorCouponLogFragment = fragment;

		// Takes whatever list the feature controller returns at this moment; later changes to the
		// controller's list reach the adapter through notifyDataSetChanged, which fetches it
		// again.
		_acceptedCouponLogList = AcceptedSponsorCouponLogFeatureController.
				getInstance().get_acceptedCouponList();
	}

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows, so the list view asks for no rows; a list of 3
		// coupons gives 3.
		return (_acceptedCouponLogList != null && _acceptedCouponLogList.size() > 0) ?
				_acceptedCouponLogList.size() : 0;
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

		// A recycled row is reused as it is, and only a missing row is inflated from the layout.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) MainApplication.
					getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.mobile_accepted_copon, null);
		}
		// With no coupons the row comes back unfilled, and position is only used to index the list
		// once this guard passes.
		if (convertView != null && _acceptedCouponLogList != null
				&& _acceptedCouponLogList.size() > 0) {

			Log.i(_TAG, "" + _acceptedCouponLogList);

			final AcceptedSponsorCoupons acceptedCoupons = 
					_acceptedCouponLogList.get(position);
			// These fields are looked up again on every call and so point only at the most
			// recently bound row; the click listeners below use the final local coupon instead.
			img = (ImageView) convertView.findViewById(R.id.user_image);
			Username = (CustomTextView) convertView.findViewById(R.id.user_name);
			
			Entity_type = (CustomTextView) convertView
					.findViewById(R.id.entity_type);
			user_id = (CustomTextView) convertView.findViewById(R.id.user_id);
			
			product_name = (CustomTextView) convertView
					.findViewById(R.id.product_name);
			school_id = (CustomTextView) convertView.findViewById(R.id.school_id);
			
			product_discount = (CustomTextView) convertView
					.findViewById(R.id.proct_discount);
			points = (CustomTextView) convertView.findViewById(R.id.proct_point);
			
			date = (CustomTextView) convertView.findViewById(R.id.Cp_date);
			type = (CustomTextView) convertView.findViewById(R.id.cp_type);
			
			shareOnWhatsApp = (ImageView) convertView.findViewById(R.id.whatsapplication);
			shareOnFacebook = (ImageView) convertView.findViewById(R.id.share_on_facebook);

			String imgurl = acceptedCoupons.get_userimage();

			// A failure while loading the image is only printed, so the texts below are still set
			// for this row.
			try {
				// The shared loader is given the URL, target view and circular style first, and
				// display then acts on that data.
				SmartCookieImageLoader.getInstance().setImageLoaderData(imgurl,
						img, IImageLoader.CIRCULAR_USER_POSTER);
				SmartCookieImageLoader.getInstance().display();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Username.setText(acceptedCoupons.get_userName());
			Entity_type.setText(acceptedCoupons.get_entityType());
			user_id.setText("Coupon Id: " + acceptedCoupons.get_code());
			
			product_name.setText("Product Name: " + acceptedCoupons.get_productName());

			school_id.setText("Organization Name: " + acceptedCoupons.get_schoolId());
			points.setText("Point: " + acceptedCoupons.get_points());
			// The discount value gets a percent sign appended, e.g. 15 is shown as "Discount:
			// 15%".
			product_discount.setText("Discount: " + acceptedCoupons.get_couponDiscount() + "%");
			date.setText(acceptedCoupons.get_timestamp());
			type.setText(acceptedCoupons.get_couponType());
			
			// A new listener is set on every bind, so a recycled row shares the coupon it now
			// shows rather than the one it showed before.
			shareOnFacebook.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					_acceptedSponsorCouponLogFragment.ShareOnSocialPlatform("FACEBOOK",
							"You have successfully accepted " + acceptedCoupons.get_productName());
				}
			});
			
			shareOnWhatsApp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					_acceptedSponsorCouponLogFragment.shareOnWhatsPlatform(
							"You have successfully accepted " + acceptedCoupons.get_productName());
				}
			});
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		// The shared list is re-read before observers are notified, so their getCount and getView
		// calls use the list the feature controller now holds.
		_acceptedCouponLogList = AcceptedSponsorCouponLogFeatureController.
				getInstance().get_acceptedCouponList();
		super.notifyDataSetChanged();
	}

}
