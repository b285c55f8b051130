/*
 * Shows the product gallery as a list, reading rows from the list held by the
 * ProductGalleryFeatureController singleton. Each row gets a circular picture loaded with Glide, a
 * name, a price with a currency sign chosen from the selected sponsor's country, a discount,
 * points and a row number counted from 1. Tapping a row packs that row's values into a Bundle for
 * a FullProductGalleryFragment and swaps it into the main container with a back-stack entry.
 * notifyDataSetChanged re-reads the singleton's list before observers redraw.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customdrawer.CustomListAdapter;
import com.melbetec.smartcookiesponsor.models.ProductGalleryModel;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductGalleryFeatureController;
import com.melbetec.smartcookiesponsor.ui.FullProductGalleryFragment;
import com.melbetec.smartcookiesponsor.ui.ProductGalleryFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProductGalleryFragmentAdapter extends BaseAdapter {
    /**
     * Reference to the singleton's gallery list, refreshed in notifyDataSetChanged; getCount and
     * getView both read through it.
     */
    private ArrayList<ProductGalleryModel> mProductGalleryArrayList = null;
    ProductGalleryFragmentController mProductGalleryFragmentController;
    private ProductGalleryFragment mProductGalleryFragment;
    LayoutInflater inflater;

    /**
     * These views and the model field below are shared by every row and are overwritten on each
     * getView call.
     */
    CircleImageView mProductImage;
    TextView mProductName,
            mPrice,
            mDiscount,
            mPoints,
            mProductImageNumber;
    ProductGalleryModel productGalleryModel;
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;


    public ProductGalleryFragmentAdapter(ProductGalleryFragmentController productGalleryFragmentController, ProductGalleryFragment mProductGalleryFragment) {
        mProductGalleryFragmentController = productGalleryFragmentController;
        this.mProductGalleryFragment = mProductGalleryFragment;
        mProductGalleryArrayList = ProductGalleryFeatureController.getInstance().getProductGalleryList();

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return mProductGalleryArrayList != null && mProductGalleryArrayList.size() > 0 ? mProductGalleryArrayList.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Reuses a recycled row when the list offers one; otherwise a new row is inflated with no
        // parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_product_gallery, null);

        }

        // A null or empty list leaves the row unbound, though getCount already returns 0 in that
        // case.
        if (convertView != null && mProductGalleryArrayList != null && mProductGalleryArrayList.size() > 0   ) {

            mProductImage = (CircleImageView) convertView.findViewById(R.id.productgalleryImage);
            mProductName = (TextView) convertView.findViewById(R.id.productgalleryName);
            mPrice = (TextView) convertView.findViewById(R.id.productgalleryPrice);
            mDiscount = (TextView) convertView.findViewById(R.id.productgalleryDiscount);
            mPoints = (TextView) convertView.findViewById(R.id.productgalleryPoints);
            mProductImageNumber = (TextView) convertView.findViewById(R.id.productgalleryProductNo);

            productGalleryModel = mProductGalleryArrayList.get(position);

            // The row's values are copied into final locals so the click listener below keeps this
            // row's values. Later getView calls overwrite the shared model field, but they do not
            // change these locals.
            final String name = productGalleryModel.get_productname();
            final String price = productGalleryModel.get_productPrice();
            final String discount = productGalleryModel.get_productDiscount();
            final String points = productGalleryModel.get_productPoint();
            final String url = productGalleryModel.get_image();
            if (!url.equals(null)) {
                // Glide first shows a thumbnail at half the size, then cross-fades to the full
                // picture in the circular view.
                Glide.with(mProductGalleryFragment.getActivity())
                        .load(url)
                        .thumbnail(0.5f)
                        .crossFade()
                        .into(mProductImage);


            }
            // set currency
            CustomListAdapter.sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
            // The country is compared without regard to case. " INR" (with its leading space),
            // "91", "+91" and "India" give the rupee sign, "USA" and "+1" give the dollar sign,
            // and anything else shows the bare price. For example, country "+91" and price "250"
            // show "₹ 250".
            String countrycode = CustomListAdapter.sponsor.getSponsorCountry();
            if (countrycode.equalsIgnoreCase(" INR")) {
                mPrice.setText("₹ " + price);
            } else if (countrycode.equalsIgnoreCase("91")) {
                mPrice.setText("₹ " + price);
            } else if (countrycode.equalsIgnoreCase("+91")) {
                mPrice.setText("₹ " + price);
            } else if (countrycode.equalsIgnoreCase("USA")) {
                mPrice.setText("$ " + price);
            } else if (countrycode.equalsIgnoreCase("+1")) {
                mPrice.setText("$ " + price);
            } else if (countrycode.equalsIgnoreCase("India")) {
                mPrice.setText("₹ " + price);
            } else {
                mPrice.setText(price);
            }

            CustomListAdapter.sponsor = LoginFeatureController.getInstance().getSeletedSponsor();

            mProductName.setText(name);

            // A discount of "10" is shown as "10 %".
            mDiscount.setText(discount + " %");
            mPoints.setText(points);
            // Row numbers start at 1, so position 0 shows "1".
            mProductImageNumber.setText("" + (position + 1));

            // A new listener is set on each bind, replacing the one a recycled row held for its
            // earlier item.
            convertView.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       FullProductGalleryFragment fullProductGalleryFragment = new FullProductGalleryFragment();
                                                       Bundle arg = new Bundle();
                                                       // The full view receives the row's values under
                                                       // these five fixed keys; a key renamed here must
                                                       // also be renamed where the arguments are read.
                                                       arg.putString("name", name);
                                                       arg.putString("price", price);
                                                       arg.putString("discount", discount);
                                                       arg.putString("imagepath", url);
                                                       arg.putString("points", points);
                                                       fullProductGalleryFragment.setArguments(arg);
                                                       loadFragment(R.id.container_body, fullProductGalleryFragment);
                                                   }
                                               }
            );

        }
        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        // Re-reads the singleton's list so a replaced list instance is counted before observers
        // redraw.
        mProductGalleryArrayList = ProductGalleryFeatureController.getInstance().getProductGalleryList();
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the fragment shown in the given container and records the swap on the back stack,
     * so Back returns to the gallery. The gallery fragment must still be attached to its activity,
     * because the fragment manager is reached through getActivity.
     */
    private void loadFragment(int id, Fragment fragment) {
        FragmentManager fragmentManager = mProductGalleryFragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public class SpinnerHolder {
        ImageView mProductImage;
        TextView mProductName,
                mPrice,
                mDiscount,
                mPoints,
                mProductImageNumber;
    }
}
