/*
 * Adapter that binds coupons into mobile_item_couponlist rows for the accept-coupon screen: id,
 * amount, user name, school, status label, user-type label and image. It starts with the list held
 * by CouponFeatureController. getFilter creates one CouponFilter with this adapter and the
 * fragment, and a filtered list can replace the current one through setFiltereddata. The rows
 * change once notifyDataSetChanged is called.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.Coupon;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.melbetec.smartcookiesponsor.utils.CouponFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CouponInfoAdapter extends BaseAdapter implements Filterable
{
    private ArrayList<Coupon> _couponlist = null;
    private final String _TAG = this.getClass().getSimpleName();
    /**
     * These view fields are looked up again on every getView call and only keep the views of the
     * row bound last.
     */
    private CircleImageView User_image;
    private CustomTextView user_couponId, user_balancepoint, user_name, coupon_Status, user_type, spmarker, user_Schoolname;
    private CouponFilter _filter;
    private AcceptCouponFragment _fragment;
    private AcceptCouponFragmentController _acceptfragmentcontroler;

    public CouponInfoAdapter(AcceptCouponFragmentController acceptcouponFragmentController, AcceptCouponFragment fragment)
    {
        super();
        this._acceptfragmentcontroler = acceptcouponFragmentController;
        this._fragment = fragment;
        _couponlist = CouponFeatureController.getInstance().getcouponlist();
    }

    @Override
    public int getCount()
    {
        // A null or empty list both give 0 rows, so the list view shows nothing instead of
        // failing.
        return (_couponlist != null && _couponlist.size() > 0) ? _couponlist.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // The coupon shown in the row, from the filtered list once the filter has run.
        return _couponlist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // if null inflate it
        if (convertView == null) {
            // A recycled row is rebound as it is; only when none is offered is a new one inflated,
            // using the application context.
            LayoutInflater inflater = (LayoutInflater)MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mobile_item_couponlist, null);
        }

        if (null != convertView && null != _couponlist && _couponlist.size() > 0) {
            Coupon couponinfo = _couponlist.get(position);

            this.User_image = (CircleImageView)convertView.findViewById(R.id.Iv_user_image);
            this.user_couponId = (CustomTextView)convertView.findViewById(R.id.tv_coupon_id);
            this.user_balancepoint = (CustomTextView)convertView.findViewById(R.id.tv_coupon_point);
            this.user_name = (CustomTextView)convertView.findViewById(R.id.tv_user_name);
            this.coupon_Status = (CustomTextView)convertView.findViewById(R.id.tv_status);
            this.user_Schoolname = (CustomTextView)convertView.findViewById(R.id.tv_user_college_name);
            this.user_type = (CustomTextView)convertView.findViewById(R.id.tv_usertype);

            this.user_couponId.setText(couponinfo.get_CouponID());

            this.user_balancepoint.setText(couponinfo.get_CouponAmount());

            this.user_name.setText(couponinfo.get_CouponuserNAME());

            // Status goes through two passes. p gives Partially Used, and no gives Used Coupon.
            // Every other value, including unused, Yes, yes and unknown codes, ends as Not Yet
            // Used. p keeps its label because the second chain has no branch for it.
            String status = couponinfo.get_CouponStatus();

            if (status.equals("p")) {
                this.coupon_Status.setText("Partially Used");
            }
            else
            {
                this.coupon_Status.setText("Not Yet Used");
            }
            if(status.equals("no"))
            {
                this.coupon_Status.setText("Used Coupon");
            }
            else if (status.equals("unused"))
            {
                this.coupon_Status.setText("Not Yet Used");
            }
            else if(status.equals("Yes"))
            {
                this.coupon_Status.setText("Not Yet Used");
            }
            else if(status.equals("yes"))
            {
                this.coupon_Status.setText("Not Yet Used");
            }

            // User types 3, 2, 4 and 5 become STUDENT, TEACHER, SPECTATOR and VOLUNTEER; any other
            // code sets no text here.
            if (couponinfo.get_CouponUserType().equals("3")) {
                this.user_type.setText("STUDENT");
            }
            else if (couponinfo.get_CouponUserType().equals("2")) {
                this.user_type.setText("TEACHER");
            } else  if(couponinfo.get_CouponUserType().equals("4"))
            {
                this.user_type.setText("SPECTATOR");
            }
            else if(couponinfo.get_CouponUserType().equals("5"))
            {
                this.user_type.setText("VOLUNTEER");
            }

            this.user_Schoolname.setText(couponinfo.get_CouponuserSchoolname());

            // The image URL is logged, then loaded asynchronously into the row's round image view.
            String imgurl = couponinfo.get_CouponuserImagepath();
            Log.i(_TAG, "Image URL is:" + imgurl);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imgurl, User_image);
        }
            return convertView;
    }

    /**
     * Swaps only the list reference and sends no notification; notifyDataSetChanged has to follow
     * for the rows to change.
     */
    public void setFiltereddata(ArrayList<Coupon> list)
    {
        _couponlist = list;
    }

    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter()
    {
        // The filter is created on first use and then reused, so every filtering call goes through
        // the same CouponFilter instance.
        if (_filter == null) {
            _filter = new CouponFilter(this, _fragment);
        }
        return _filter;
    }
}
