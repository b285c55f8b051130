/*
 * Fills a list of product coupon rows from the coupon list held by the
 * ProductCouponFeatureController1 singleton. The constructor takes that list, and getCount reports
 * its size. getView inflates or reuses a row and writes the coupon's name, price, picture,
 * discount label and points label into it. notifyDataSetChanged fetches the list again before
 * observers recount, so the adapter shows whatever list the singleton holds at that moment.
 * getItem and getItemId return null and 0, so rows are told apart only by position.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieImageLoader;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.models.User;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController1;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;
import com.melbetec.smartcookiesponsor.utils.CouponFilter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProductCouponInfoAdapter1 extends BaseAdapter {

    /**
     * Holds the same list instance the singleton returned, not a copy. It is replaced on each
     * notifyDataSetChanged, so changes the singleton makes to this instance show up at the next
     * redraw.
     */
    private ArrayList<ProductCoupon> _ProductCouponList = null;
    private final String _TAG = this.getClass().getSimpleName();
    private ProductCouponFragment1Controller _productCouponFragment1Controller;
    private ProductCouponFragment _fragment1;
    /**
     * Row views are held in fields, not per row: each getView call overwrites them with the views
     * of the row it is binding, so they refer to that row only while the call runs.
     */
    private CircleImageView img;
    private CustomTextView ProductName;
    private CustomTextView productDiscount;
    private CustomTextView productPoint;
    private CustomTextView productPrice;
    private CouponFilter _filter;
    private User user;

    public ProductCouponInfoAdapter1(ProductCouponFragment1Controller productCouponFragment1Controller, ProductCouponFragment fragment1) {
        _productCouponFragment1Controller = productCouponFragment1Controller;
        _fragment1 = fragment1;
        _ProductCouponList = ProductCouponFeatureController1.getInstance().getProductCouponList();
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give 0 rows; a list of 4 coupons gives 4.
        return _ProductCouponList != null && _ProductCouponList.size() > 0 ? _ProductCouponList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A null convertView means the list has no spare row to recycle; otherwise the old row is
        // reused and its views are overwritten below.
        if (convertView == null) {
            // this a new view we inflate the new layout
            LayoutInflater inflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters on the row's root element
            // in the XML are not applied.
            convertView = inflater.inflate(R.layout.mobile_product_item1, null);

        }

        if (convertView != null) {
            if (_ProductCouponList != null && _ProductCouponList.size() > 0) {
                Log.i(_TAG, "" + _ProductCouponList);

                //Get The Coupon Object Based On Position
                ProductCoupon productCoupon = _ProductCouponList.get(position);

                //Get Item Views
                img = (CircleImageView) convertView.findViewById(R.id.img_product);
                ProductName = (CustomTextView) convertView.findViewById(R.id.product_item_name);
                productPoint = (CustomTextView) convertView.findViewById(R.id.product_item_point);
                productDiscount = (CustomTextView) convertView.findViewById(R.id.product_item_discount);
                productPrice = (CustomTextView) convertView.findViewById(R.id.edt_product_price);
                //Get Values
                ProductName.setText(productCoupon.getProductname());
                productPrice.setText(productCoupon.getProductPrice());
                String url = productCoupon.get_image();
                // TextUtils.isEmpty treats both null and "" as empty, so neither starts a
                // download.
                if (!TextUtils.isEmpty(url)) {
                    // Picasso shows the placeholder until the picture arrives; noFade sets the
                    // picture without Picasso's fade-in animation.
                    Picasso.with(_fragment1.getActivity()).load(url).noFade()
                            .placeholder(R.drawable.ic_autorenew_black_24dp)
                            .into(img);
                } else {
                    // A recycled row drops the earlier coupon's picture and shows the placeholder.
                    Picasso.with(_fragment1.getActivity()).cancelRequest(img);
                    img.setImageResource(R.drawable.ic_autorenew_black_24dp);
                }

                String points = productCoupon.getProductPoint();
                // Characters other than letters, digits, spaces and hyphens are dropped, so
                // "[120]" becomes "120".
                points = points.replaceAll("[^a-zA-Z0-9 -]", "");
                // The word null survives the stripping, so a point value stored as that text shows
                // "0%OFF" instead of the coupon's discount; any other value shows the discount, so
                // 15 gives "15%OFF".
                if (points.equals("null")) {
                    productDiscount.setText("0%OFF");
                } else {
                    productDiscount.setText(productCoupon.getProductDiscount() + "%OFF");
                }
                // A points text of 120 is shown as "(ON 120 POINTS)".
                productPoint.setText("(ON " + points + " POINTS)");

            }
        }
        return convertView;
    }


    private void animation() {
    }

    /**
     * The image loader cache is cleared and the shared list is fetched again, so a replaced list
     * instance is picked up, before observers are notified and read the new count.
     */
    @Override
    public void notifyDataSetChanged() {
        SmartCookieImageLoader.getInstance().clearCache();
        _ProductCouponList = ProductCouponFeatureController1.getInstance().getProductCouponList();
        super.notifyDataSetChanged();
    }
}
