/*
 * Supplies the rows of the coupon list. It reads the list from the DiscountCouponFeatureController
 * singleton when built and again on each notifyDataSetChanged, and getView fills each row with the
 * coupon's image, discount text and points. A tap on a row's edit view sets the feature
 * controller's discount flag and opens the fragment's update dialog. A tap on its cancel view
 * hands the coupon to DiscountCouponFragmentController for a delete confirmation. Rows are reached
 * by position alone, since getItem and getItemId return fixed values.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.text.TextUtils;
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
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.DiscoutCouponFragment;
import com.melbetec.smartcookiesponsor.utils.CouponFilter;

import java.util.ArrayList;

public class DiscountCouponInfoAdapter extends BaseAdapter {
    private ArrayList<DiscountCoupon> _discountCouponsList = null;
    private DiscountCouponFragmentController _discountCouponFragmentController;
    /**
     * These row views are reassigned on every getView call, so they always refer to the row bound
     * last.
     */
    private CustomTextView ProductName;
    private CustomTextView edtproduct;
    private CustomTextView CancelProduct;
    private CustomTextView productPoint;
    private CouponFilter _filter;
    private ImageView img;
    private boolean flag = true;
    private DiscoutCouponFragment _fragment;
    private final String _TAG = this.getClass().getSimpleName();

    public DiscountCouponInfoAdapter(DiscountCouponFragmentController discountCouponFragmentController,DiscoutCouponFragment fragment) {
        _discountCouponFragmentController = discountCouponFragmentController;
        _fragment=fragment;
        _discountCouponsList = DiscountCouponFeatureController.getInstance().getdiscountcouponlist();
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give 0 rows; a list of 4 coupons gives 4.
        return (_discountCouponsList != null && _discountCouponsList.size() > 0) ? _discountCouponsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads _discountCouponsList directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // to reuse already created views.
        if (convertView == null) {
            // A new row is inflated only when no recycled one is passed in; a recycled row keeps
            // its views, and only its contents are rebound below.
            LayoutInflater inflater = (LayoutInflater) MainApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mobile_discount_item, null);

        }
        if (null != convertView && null != _discountCouponsList && _discountCouponsList.size() > 0) {


                Log.i(_TAG, "" + _discountCouponsList);
            // The position is expected to be below getCount, which matches the list size.
            final DiscountCoupon discountCoupon = _discountCouponsList.get(position);
            img = (ImageView) convertView.findViewById(R.id.img_product);
            ProductName = (CustomTextView) convertView.findViewById(R.id.product_item_name);
             productPoint = (CustomTextView) convertView.findViewById(R.id.product_item_point);
            edtproduct = (CustomTextView) convertView.findViewById(R.id.edt_productName);
            CancelProduct = (CustomTextView) convertView.findViewById(R.id.img_cancel);

            String url = discountCoupon.get_image();

            if(!TextUtils.isEmpty(url)) {
                // With an empty or null url the loader is not called, and the view keeps the image
                // it already has.
                SmartCookieImageLoader.getInstance().setImageLoaderData(url, img, IImageLoader.CIRCULAR_USER_POSTER);
                SmartCookieImageLoader.getInstance().display();
            }
            String s = discountCoupon.get_productname();
            // Keeps letters, digits, space, hyphen and decimal point, e.g. "15%" becomes "15" and
            // shows as "15%OFF", "12.5" as "12.5%OFF". The literal text "null" shows as "0%OFF".
            String result = s.replaceAll("[^a-zA-Z0-9 .-]", "");
            if(result.equals("null"))
            {
                ProductName.setText("0" + "%" + "OFF");

            }else
            {
                ProductName.setText(result + "%" + "OFF");

            }

            // For example, points "200" shows as "(200 POINTS)".
            productPoint.setText("(" + discountCoupon.get_productpoint() + " " + "POINTS" + ")");

            CancelProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   _discountCouponFragmentController.showAlertdialogue(discountCoupon);
                    _fragment._hideKeyPad();

                }
            });

            edtproduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is set before the fragment opens its update dialog for this coupon.
                    DiscountCouponFeatureController.getInstance().setDiscountFalg(true);
                    _fragment.updateDiscountProductDialogue(discountCoupon);
                    _fragment._hideKeyPad();

                }
            });

            // A tap on the cancel view opens ShowDeleteCouponDialogue, and its Yes button sends
            // the delete.
            CancelProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   _discountCouponFragmentController.ShowDeleteCouponDialogue(discountCoupon);
                    _fragment._hideKeyPad();
                }
            });

        }

        // The fragment's keypad is hidden on every bind, including when the list is empty.
        _fragment._hideKeyPad();
        return convertView;
    }

    private void anim() {
    }

    /**
     * Each refresh clears the image loader cache and re-reads the list from the feature
     * controller, which replaces it on every fetch, before observers are notified and read the
     * new count.
     */
    @Override
    public void notifyDataSetChanged() {
        SmartCookieImageLoader.getInstance().clearCache();
        _discountCouponsList = DiscountCouponFeatureController.getInstance().getdiscountcouponlist();
        super.notifyDataSetChanged();
    }
}
