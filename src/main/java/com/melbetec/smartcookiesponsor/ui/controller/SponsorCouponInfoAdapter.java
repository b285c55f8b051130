/*
 * Fills the accepted-coupon list with one row per coupon model from CouponFeatureController, taken
 * once in the constructor. setFilterdata can later swap in another list, which getCount and
 * getView then read. Each getView reuses a recycled row or inflates the coupon row layout, looks
 * up its image and seven text views, and writes the organization name, valid-until date and
 * discount. getFilter returns no filter object, so the shown way to change the rows is
 * setFilterdata followed by notifyDataSetChanged.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCouponModel;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.melbetec.smartcookiesponsor.utils.CouponFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SponsorCouponInfoAdapter extends BaseAdapter implements Filterable {
    private ArrayList<AcceptedSponsorCouponModel> _sponsorCouponInfo = null;
    private CouponFilter _filter;
    private final String _TAG = getClass().getSimpleName();
    private AcceptCouponFragment _fragment;
    private AcceptCouponFragmentController _acceptfragmentcontroler;
    private CircleImageView User_image;
    /**
     * Shared across rows; each getView call repoints them at the row being bound.
     */
    private CustomTextView sponsorCouponCode,sposorProductId,sponsorIssueTo,sponsorDiscount,sponsorOrganizationName,sponsorSelectedOn,sponsorValidUntil;

    public SponsorCouponInfoAdapter( AcceptCouponFragmentController acceptCouponFragmentController,
                                  AcceptCouponFragment acceptCouponFragment){
        _acceptfragmentcontroler=acceptCouponFragmentController;
        _fragment = acceptCouponFragment;
        _sponsorCouponInfo= CouponFeatureController.getInstance().get_sponsorCouponInfo();
    }

    @Override
    public int getCount() {
        // A null list, including one passed to setFilterdata, counts as 0 rows.
        return _sponsorCouponInfo != null && _sponsorCouponInfo.size() > 0 ? _sponsorCouponInfo.size( ) : 0;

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
            inflater = (LayoutInflater)MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The null root leaves the row layout's parameters unresolved against a parent.
            convertView = inflater.inflate(R.layout.mobile_item_sponsor_couponlist,null);
        }
        if(convertView != null && _sponsorCouponInfo != null && _sponsorCouponInfo.size() > 0) {

            AcceptedSponsorCouponModel sponsorCouponInfo = _sponsorCouponInfo.get(position);
            User_image = (CircleImageView) convertView.findViewById(R.id.Iv_sponsor_user_image);
            sponsorCouponCode = (CustomTextView) convertView.findViewById(R.id.tv_codeId);
            sposorProductId = (CustomTextView) convertView.findViewById(R.id.tv_productId);
            sponsorIssueTo = (CustomTextView) convertView.findViewById(R.id.tv_issuedTo);
            sponsorDiscount= (CustomTextView) convertView.findViewById(R.id.tv_discountIn);
            sponsorOrganizationName = (CustomTextView) convertView.findViewById(R.id.tv_organizationName);
            sponsorSelectedOn = (CustomTextView) convertView.findViewById(R.id.tv_selectedOn);
            sponsorValidUntil = (CustomTextView) convertView.findViewById(R.id.tv_validUntil);

            // The other looked-up views are not written here, so they keep whatever text the
            // layout gives them.
            sponsorOrganizationName.setText(sponsorCouponInfo.get_sponsorOrganizationName());
            sponsorValidUntil.setText(sponsorCouponInfo.get_sponsorValidUntil());
            sponsorDiscount.setText(sponsorCouponInfo.get_sponsorDiscount());
        }

        return convertView;
    }

    /**
     * Replaces the backing list reference; rows redraw from the new list once notifyDataSetChanged
     * is called.
     */
    public void setFilterdata(ArrayList<AcceptedSponsorCouponModel> list){
        this._sponsorCouponInfo = list;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only forwards to BaseAdapter, which tells observers to redraw from whatever list the
        // adapter now holds.
        super.notifyDataSetChanged();
    }
}
