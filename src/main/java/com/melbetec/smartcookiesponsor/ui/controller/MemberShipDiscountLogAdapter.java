/*
 * Feeds a list view with membership-discount log rows taken from the shared list held by the
 * LMembershipDiscountLogFeatureController singleton. The adapter keeps its own reference to that
 * list. It reads it in the constructor and again on each notifyDataSetChanged, so the count and
 * rows follow whichever list the singleton holds at that moment. getView reuses or inflates a row
 * layout, looks up its views and fills them from the model at the given position. It loads the
 * member image through the shared SmartCookieImageLoader.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melbetec.smartcookiesponsor.DatabaseManager.SmartTeacherDatabaseMasterTable;
import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.android.utils.IImageLoader;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieImageLoader;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.MemberShipDiscountModel;
import com.melbetec.smartcookiesponsor.singletonControllers.LMembershipDiscountLogFeatureController;
import com.melbetec.smartcookiesponsor.ui.MemberShipDiscountLogFragment;

import java.util.ArrayList;

public class MemberShipDiscountLogAdapter extends BaseAdapter {
	private final String _TAG = this.getClass().getSimpleName();
	/**
	 * The row view fields are overwritten on every getView call, so they hold the views of the
	 * most recently bound row only.
	 */
	private ImageView img;
	private CustomTextView Username;
	private CustomTextView Entity_type;
	private CustomTextView School_id;
	private CustomTextView user_id;
	private CustomTextView product_name;
	private CustomTextView points;
	private CustomTextView product_discount;
	private CustomTextView date;
	private CustomTextView type;
	SmartTeacherDatabaseMasterTable.AcceptedCoupon acceptedCouponModel;
	private MemberShipDiscountLogFragmentController memberShipDiscountLogFragmentController = null;
	private MemberShipDiscountLogFragment _acceptedCouponLogFragment;
	private ImageView shareOnFacebook;
	private ImageView shareOnWhatsApp;
	/**
	 * May be null when the singleton has no list, in which case getCount reports 0 and getView
	 * leaves rows unfilled.
	 */
	ArrayList<MemberShipDiscountModel> memberShipDiscountModelArrayList;
	private View _view;

	public MemberShipDiscountLogAdapter(
			
			MemberShipDiscountLogFragmentController acceptcouponLogControler,
			MemberShipDiscountLogFragment acceptedCouponLogFragment) {

		memberShipDiscountLogFragmentController = acceptcouponLogControler;
		_acceptedCouponLogFragment = acceptedCouponLogFragment;
		memberShipDiscountModelArrayList = LMembershipDiscountLogFeatureController
				.getInstance().getMemberShipDiscountModelArrayList();

	}

	@Override
	public int getCount() {
		// A null or empty list gives 0, and any other list gives its size, so the list view never
		// asks for a row the list lacks.
		return (memberShipDiscountModelArrayList != null && memberShipDiscountModelArrayList
				.size() > 0) ? memberShipDiscountModelArrayList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row is refilled as it is; only a missing one is inflated, using the
		// application context and no parent.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) MainApplication
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.membership_discount_accepted, null);
		}

		// The row is returned unfilled when the list is null or empty.
		if (convertView != null && memberShipDiscountModelArrayList != null
				&& memberShipDiscountModelArrayList.size() > 0) {
			// The position must be below the list size; getCount keeps it there as long as the
			// list is not changed between the count and this call.
			MemberShipDiscountModel memberShipDiscountModel = memberShipDiscountModelArrayList
					.get(position);
			img = (ImageView) convertView.findViewById(R.id.user_image);
			Username = (CustomTextView) convertView
					.findViewById(R.id.user_name);
			Entity_type = (CustomTextView) convertView
					.findViewById(R.id.entity_type);
			School_id = (CustomTextView) convertView
					.findViewById(R.id.school_id);
			user_id = (CustomTextView) convertView.findViewById(R.id.user_id);
			product_name = (CustomTextView) convertView
					.findViewById(R.id.product_name);
			points = (CustomTextView) convertView.findViewById(R.id.proct_point);
			product_discount = (CustomTextView) convertView
					.findViewById(R.id.proct_discount);
			date = (CustomTextView) convertView.findViewById(R.id.Cp_date);
			type = (CustomTextView) convertView.findViewById(R.id.cp_type);
			shareOnFacebook = (ImageView) convertView
					.findViewById(R.id.share_on_facebook);
			shareOnWhatsApp = (ImageView) convertView
					.findViewById(R.id.whatsapplication);

			String imgurl = memberShipDiscountModel.getImage();
			// The shared loader is given the url, the target view and the circular style, then
			// asked to display. Any exception is printed, so the text fields below are still
			// filled.
			try {
				SmartCookieImageLoader.getInstance().setImageLoaderData(imgurl, img, IImageLoader.CIRCULAR_USER_POSTER);

				SmartCookieImageLoader.getInstance().display();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Username.setText(memberShipDiscountModel.getMemberName());
			Entity_type.setText(memberShipDiscountModel.getEntityName());
			// For example, a school id of 12 shows as "Organization ID: 12".
			School_id.setText("Organization ID: " + memberShipDiscountModel.getSchoolId());
			user_id.setText("PRN/Employee ID: "+memberShipDiscountModel.getId());
			product_name.setText("Product Name: "+memberShipDiscountModel.getProduct());
			// A discount of 10 shows as "Discount: 10%".
			product_discount.setText("Discount: "+memberShipDiscountModel.getDiscount()+"%");
			date.setText(memberShipDiscountModel.getDate());
			


		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// The list is read again from the controller so that a replaced list instance is picked
		// up before the list view counts it.
		memberShipDiscountModelArrayList = LMembershipDiscountLogFeatureController
				.getInstance().getMemberShipDiscountModelArrayList();
		super.notifyDataSetChanged();

	}

}
