/*
 * Binds the accepted-coupon log to a list view, one row per AcceptedCoupons entry. The rows come
 * from the list held by AcceptedCouponLogFeatureController. The list is read once in the
 * constructor and again whenever notifyDataSetChanged is called. getView inflates or reuses a row,
 * fills its texts and image from the entry at that position, and wires two share icons. Those
 * icons call back into AcceptedSmartCouponLogFragment with a message built from that entry.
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
import com.melbetec.smartcookiesponsor.models.AcceptedCoupons;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptedSmartCouponLogFragment;

import java.util.ArrayList;

/**
 * Adapter that exposes only a count and row views; items and ids are not provided.
 */
public class AcceptedCouponLogAdapter extends BaseAdapter
{
    private View _view;
    private final String _TAG = this.getClass().getSimpleName();
    /**
     * Reference to the feature controller's list, not a copy, replaced each time
     * notifyDataSetChanged runs.
     */
    ArrayList<AcceptedCoupons> _acceptedCouponLogList;
    private AcceptedCouponLogFragmentController _acceptedCouponLogFragmentControler;
    /**
     * Row views are held in fields that getView overwrites for every row, so they point at the
     * last bound row only.
     */
    private ImageView img, shareOnFacebook,shareOnWhatsApp;
    private CustomTextView Username, Entity_type, School_id, user_id, product_name, points, product_discount, date, type;
    private AcceptedSmartCouponLogFragment _acceptedCouponLogFragment;

    public AcceptedCouponLogAdapter(AcceptedCouponLogFragmentController acceptcouponLogControler, AcceptedSmartCouponLogFragment fragment)
    {
        _acceptedCouponLogFragmentControler = acceptcouponLogControler;
        _acceptedCouponLogFragment  =  fragment;
        _acceptedCouponLogList = AcceptedCouponLogFeatureController.getInstance().get_acceptedCouponList();
    }

    @Override
    public int getCount()
    {
        // A null or empty list gives 0 rows, so getView is never asked for a position; a list of 3
        // gives 3.
        if (_acceptedCouponLogList != null && _acceptedCouponLogList.size() > 0) {
            return _acceptedCouponLogList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null for every position; rows are bound straight from the list inside getView.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    SmartTeacherDatabaseMasterTable.AcceptedCoupon acceptedCouponModel;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only re-bound; a new row is inflated with the
        // application context.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mobile_accepted_copon, null);

        }
        // Repeats the getCount guard, so a list emptied without notifyDataSetChanged returns the
        // row unbound.
        if (convertView != null && _acceptedCouponLogList != null && _acceptedCouponLogList.size() > 0) {
            // Declared final so the click listeners below keep this row's entry even after the
            // view fields move on to other rows.
            final AcceptedCoupons acceptedCoupons = _acceptedCouponLogList.get(position);

            img = (ImageView) convertView.findViewById(R.id.user_image);
            Username = (CustomTextView) convertView.findViewById(R.id.user_name);
            Entity_type = (CustomTextView) convertView.findViewById(R.id.entity_type);
            School_id = (CustomTextView) convertView.findViewById(R.id.school_id);
            user_id = (CustomTextView) convertView.findViewById(R.id.user_id);
            product_name = (CustomTextView) convertView.findViewById(R.id.product_name);
            points = (CustomTextView) convertView.findViewById(R.id.proct_point);
            product_discount = (CustomTextView) convertView.findViewById(R.id.proct_discount);
            date = (CustomTextView) convertView.findViewById(R.id.Cp_date);
            type = (CustomTextView) convertView.findViewById(R.id.cp_type);

            shareOnFacebook = (ImageView) convertView.findViewById(R.id.share_on_facebook);
            shareOnWhatsApp = (ImageView) convertView.findViewById(R.id.whatsapplication);

            String imgurl = acceptedCoupons.get_userimage();
            // A failure in the image loader is only printed, so the text fields below are still
            // filled.
            try {
                SmartCookieImageLoader.getInstance().setImageLoaderData(imgurl, img, IImageLoader.CIRCULAR_USER_POSTER);
                SmartCookieImageLoader.getInstance().display();

            } catch (Exception e) {
                e.printStackTrace();
            }
            Username.setText(acceptedCoupons.get_userName());
            Entity_type.setText(acceptedCoupons.get_entityType());
            // Labels are added in front of raw values; for example a discount of 10 shows as
            // "Discount: 10%".
            School_id.setText("Organization Name: " + acceptedCoupons.get_school_id());
            user_id.setText("Coupon Id: " + acceptedCoupons.get_code());
            product_name.setText("Product Name: " + acceptedCoupons.get_productName());
            points.setText("Point: " + acceptedCoupons.get_points());
            product_discount.setText("Discount: " + acceptedCoupons.get_couponDiscount() + "%");
            date.setText(acceptedCoupons.get_timestamp());
            type.setText(acceptedCoupons.get_couponType());

            shareOnFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Facebook sharing goes through the generic method with a platform tag, while
                    // WhatsApp has its own method that takes only the text.
                    _acceptedCouponLogFragment.ShareOnSocialPlatform("FACEBOOK","You have successfully accepted" + acceptedCoupons.get_productName() + "  from  " + acceptedCoupons.get_userName());
                }
            });

            shareOnWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _acceptedCouponLogFragment.shareOnWhatsPlatform("You have successfully accepted" + acceptedCoupons.get_productName() + "  from  " + acceptedCoupons.get_userName());
                }
            });
        }
        // Returns the row even when nothing was bound, so the list view never receives null.
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-read before the base call, so the list view's getCount and getView calls see the
        // controller's current list.
        _acceptedCouponLogList = AcceptedCouponLogFeatureController.getInstance().get_acceptedCouponList();
        super.notifyDataSetChanged();
    }

}
